/*
 * Gives the client level its own table of moving structures keyed by carrier UUID, overriding the
 * level defaults. Structures are created as ClientMovingStructure, stored only when registration
 * hands over that type, looked up and listed from the table, and closed and dropped when the level
 * removes the entity carrying them.
 */
package fabric.io.github.jason13official.floatater.mixin;

import fabric.io.github.jason13official.floatater.impl.client.renderer.ClientMovingStructure;
import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class FabricClientLevelMixin extends FabricLevelMixin {

    /**
     * One table per client level; registering a UUID again replaces the earlier entry without
     * closing it.
     */
    @Unique
    private final Object2ObjectMap<UUID, ClientMovingStructure> floatater$structures = new Object2ObjectOpenHashMap<>();

    @Override
    public MovingStructure floatater$createMovingStructure(StructureCarrier carrier) {
        return new ClientMovingStructure((class_638) (Object) this, carrier);
    }

    @Override
    public MovingStructure floatater$getStructure(UUID uuid) {
        return floatater$structures.get(uuid);
    }

    @Override
    public Iterable<ClientMovingStructure> floatater$getStructures() {
        return floatater$structures.values();
    }

    /**
     * Any other MovingStructure kind is ignored, so a later lookup for that UUID returns null.
     */
    @Override
    public void floatater$registerStructure(UUID uuid, MovingStructure structure) {
        if (structure instanceof ClientMovingStructure clientStructure) {
            floatater$structures.put(uuid, clientStructure);
        }
    }

    /**
     * Runs after the level's own removal; the scan compares entity ids across all entries and
     * removes every match.
     */
    @Inject(at = @At("TAIL"), method = "removeEntity")
    private void floatater$onEntityRemoved(int entityId, class_1297.class_5529 removalReason, CallbackInfo info) {
        floatater$structures.values().removeIf(structure -> {
            if (structure.carrier().method_5628() == entityId) {
                // Closed before it leaves the table, since after removal this table no longer
                // references it.
                structure.close();
                return true;
            }
            return false;
        });
    }
}
