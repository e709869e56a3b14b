/*
 * Tracks moving structures on the server by carrier UUID. addEntity's tail adds each
 * StructureCarrier's structure, and every read first prunes entries whose carrier's m_213877_ is
 * true. Pruning happens only on read, which is what keeps removed carriers out of lookups and
 * iteration.
 */
package forge.io.github.jason13official.floatater.mixin;

import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The server level maps carrier UUIDs to their structures, filled as carriers are added.
 */
@Mixin(ServerLevel.class)
public abstract class ForgeServerLevelMixin extends ForgeLevelMixin {

    @Unique
    private final Object2ObjectMap<UUID, MovingStructure> floatater$structures = new Object2ObjectOpenHashMap<>();

    @Override
    public MovingStructure floatater$getStructure(UUID uuid) {
        // The prune walks every entry on each lookup, so a lookup costs time in proportion to the
        // number of tracked structures.
        floatater$structures.values().removeIf(structure -> structure.carrier().m_213877_());
        return floatater$structures.get(uuid);
    }

    @Override
    public Iterable<? extends MovingStructure> floatater$getStructures() {
        floatater$structures.values().removeIf(structure -> structure.carrier().m_213877_());
        // Returns the live view after pruning, so carriers removed later still appear until the
        // next read.
        return floatater$structures.values();
    }

    /**
     * Runs at the end of addEntity whatever value it returns. A carrier with a UUID already
     * present replaces the earlier entry. Reading the structures drops those whose carrier is
     * removed.
     */
    @Inject(at = @At("TAIL"), method = "addEntity")
    private void floatater$onEntityAdded(Entity entity, CallbackInfoReturnable<Boolean> info) {
        if (entity instanceof StructureCarrier carrier) {
            // Keyed by m_20148_, the same UUID that callers pass to floatater$getStructure.
            floatater$structures.put(carrier.m_20148_(), carrier.structure());
        }
    }

}
