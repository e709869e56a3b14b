/*
 * Adds default moving-structure hooks to every level: a plain MovingStructure is created for a
 * carrier, lookups find nothing, the list is empty and registrations are ignored. The client and
 * server level mixins extend this class and override the lookups with their own tables, so only
 * those levels remember structures.
 */
package fabric.io.github.jason13official.floatater.mixin;

import fabric.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import java.util.Collections;
import java.util.UUID;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1937.class)
public abstract class FabricLevelMixin implements MovingStructureAccessor {

    /**
     * The client mixin overrides this to build a ClientMovingStructure; the server mixin keeps
     * this version.
     */
    @Override
    @Unique
    public MovingStructure floatater$createMovingStructure(StructureCarrier carrier) {
        return new MovingStructure((class_1937) (Object) this, carrier);
    }

    @Override
    @Unique
    public MovingStructure floatater$getStructure(UUID uuid) {
        // Always null here, so entity reattachment through a plain level never succeeds.
        return null;
    }

    @Override
    @Unique
    public Iterable<? extends MovingStructure> floatater$getStructures() {
        return Collections.emptyList();
    }

    @Override
    @Unique
    public void floatater$registerStructure(UUID uuid, MovingStructure structure) {

    }

}
