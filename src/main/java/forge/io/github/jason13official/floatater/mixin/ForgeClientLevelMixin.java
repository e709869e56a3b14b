/*
 * Gives the client level its own store of moving structures, keyed by carrier UUID and built as
 * ClientMovingStructure so each has a renderer. The store is emptied as carrier entities leave the
 * level. FloataterForgeClient iterates this store every frame, and the removeEntity hook is what
 * closes a structure, so none outlives its carrier on the client.
 */
package forge.io.github.jason13official.floatater.mixin;

import common.io.github.jason13official.floatater.impl.client.renderer.ClientMovingStructure;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client level keeps its own UUID-keyed map and overrides the empty defaults from
 * ForgeLevelMixin.
 */
@Mixin(ClientLevel.class)
public abstract class ForgeClientLevelMixin extends ForgeLevelMixin {

    @Unique
    private final Object2ObjectMap<UUID, ClientMovingStructure> floatater$structures = new Object2ObjectOpenHashMap<>();

    @Override
    public MovingStructure floatater$createMovingStructure(StructureCarrier carrier) {
        return new ClientMovingStructure((ClientLevel) (Object) this, carrier);
    }

    @Override
    public MovingStructure floatater$getStructure(UUID uuid) {
        // Gives null for an unknown UUID, which ForgeEntityMixin's reload lookup treats as not
        // found yet.
        return floatater$structures.get(uuid);
    }

    @Override
    public Iterable<ClientMovingStructure> floatater$getStructures() {
        // This is a live view of the map, not a copy, so removals made in the removeEntity hook
        // show up in it.
        return floatater$structures.values();
    }

    @Override
    public void floatater$registerStructure(UUID uuid, MovingStructure structure) {
        // Any other MovingStructure type is dropped without being stored.
        if (structure instanceof ClientMovingStructure clientStructure) {
            floatater$structures.put(uuid, clientStructure);
        }
    }

    /**
     * After removeEntity, closes and drops every structure whose carrier has the removed entity
     * id. The match is by id because this hook receives no UUID.
     */
    @Inject(at = @At("TAIL"), method = "removeEntity")
    private void floatater$onEntityRemoved(int entityId, Entity.RemovalReason removalReason, CallbackInfo info) {
        floatater$structures.values().removeIf(structure -> {
            if (structure.carrier().m_19879_() == entityId) {
                // close runs before the entry leaves the map, so the renderer is released; the
                // client test checks that a closed renderer draws nothing.
                structure.close();
                return true;
            }
            return false;
        });
    }
}
