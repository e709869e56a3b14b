/*
 * Adds the MovingStructureAccessor methods to every Level, with behaviour for levels that keep no
 * structures. The client mixin overrides all four. The server mixin overrides lookup and iteration
 * but keeps createMovingStructure and the no-op registerStructure from here.
 */
package forge.io.github.jason13official.floatater.mixin;

import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import java.util.Collections;
import java.util.UUID;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Defaults for every level: nothing is tracked, lookups return null and iteration is empty. The
 * client and server mixins override these.
 */
@Mixin(Level.class)
public abstract class ForgeLevelMixin implements MovingStructureAccessor {

    @Override
    @Unique
    public MovingStructure floatater$createMovingStructure(StructureCarrier carrier) {
        // The server level inherits this, so its structures are plain MovingStructure rather than
        // the client subclass.
        return new MovingStructure((Level) (Object) this, carrier);
    }

    @Override
    @Unique
    public MovingStructure floatater$getStructure(UUID uuid) {
        // Always null, so ForgeEntityMixin's reload lookup on such a level only counts down.
        return null;
    }

    @Override
    @Unique
    public Iterable<? extends MovingStructure> floatater$getStructures() {
        return Collections.emptyList();
    }

    /**
     * By default the structure is not stored.
     */
    @Override
    @Unique
    public void floatater$registerStructure(UUID uuid, MovingStructure structure) {

    }

}
