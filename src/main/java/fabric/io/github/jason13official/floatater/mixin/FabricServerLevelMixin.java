/*
 * Tracks moving structures on the server level by carrier UUID, filling the table whenever a
 * StructureCarrier is added to the level. Creation uses the inherited default and registration is
 * not overridden, so the add-entity hook is the only way entries arrive.
 */
package fabric.io.github.jason13official.floatater.mixin;

import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3218.class)
public abstract class FabricServerLevelMixin extends FabricLevelMixin {

    /**
     * Pruned on reads rather than when entities leave the level.
     */
    @Unique
    private final Object2ObjectMap<UUID, MovingStructure> floatater$structures = new Object2ObjectOpenHashMap<>();

    @Override
    public MovingStructure floatater$getStructure(UUID uuid) {
        // Entries whose carrier reports method_31481() are dropped first, so a removed carrier is
        // never returned; each call scans every entry.
        floatater$structures.values().removeIf(structure -> structure.carrier().method_31481());
        return floatater$structures.get(uuid);
    }

    @Override
    public Iterable<? extends MovingStructure> floatater$getStructures() {
        floatater$structures.values().removeIf(structure -> structure.carrier().method_31481());
        // After the same pruning, returns the map's values view rather than a separate list.
        return floatater$structures.values();
    }

    /**
     * Runs at the end of addEntity whatever value it returns. A carrier with a UUID already
     * present replaces the earlier entry. Reading the structures drops those whose carrier is
     * removed.
     */
    @Inject(at = @At("TAIL"), method = "addEntity")
    private void floatater$onEntityAdded(class_1297 entity, CallbackInfoReturnable<Boolean> info) {
        if (entity instanceof StructureCarrier carrier) {
            floatater$structures.put(carrier.method_5667(), carrier.structure());
        }
    }

}
