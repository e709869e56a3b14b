/*
 * Fabric client entrypoint. After the shared client init, it registers renderers for the carrier
 * and slimeball entity types, a receiver that turns add-moving-structure packets into client
 * structures attached to their carrier entities, and a render hook that runs once a frame. The
 * receiver stores each structure in the client level through MovingStructureAccessor, and the
 * render hook reads the same collection back. Both cast the level to that interface, so they
 * depend on the level implementing it.
 */
package fabric.io.github.jason13official.floatater;

import fabric.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import fabric.io.github.jason13official.floatater.impl.client.renderer.ClientMovingStructure;
import fabric.io.github.jason13official.floatater.impl.client.renderer.StructureCarrierRenderer;
import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import fabric.io.github.jason13official.floatater.impl.common.network.FabricNetwork;
import fabric.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_953;

public class FloataterClientFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Constants.LOG.info("This line is printed by Floatater's client initialization in Fabric!");
        // This entrypoint is suitable for setting up client-specific logic, such as rendering.
        FloataterClient.init();

        // These calls read ModEntities fields, so the entity types must already be registered by
        // the common entrypoint, or the calls receive null.
        EntityRendererRegistry.register(ModEntities.STRUCTURE_CARRIER, StructureCarrierRenderer::new);
        EntityRendererRegistry.register(ModEntities.SLIME_BALL, class_953::new);

        ClientPlayNetworking.registerGlobalReceiver(FabricNetwork.ADD_MOVING_STRUCTURE, (minecraft, clientPacketListener, friendlyByteBuf, packetSender) -> {
            // The packet is decoded right away on the calling thread, and only the decoded record
            // is handed to the scheduled task. The task therefore never reads the buffer later.
            var packet = AddMovingStructurePacket.decode(friendlyByteBuf);
            // The task is queued on the client through execute, and level and entity access happen
            // inside it.
            minecraft.execute(() -> {
                class_638 level = minecraft.field_1687;
                // If no client level exists, the packet is dropped.
                if (level == null) {
                    return;
                }
                class_1297 entity = level.method_8469(packet.entityId());
                // If the id matches no entity, or matches an entity that is not a
                // StructureCarrier, nothing happens. A packet that arrives before its carrier
                // entity exists is therefore lost.
                if (entity instanceof StructureCarrier structureCarrier) {
                    ClientMovingStructure clientMovingStructure = new ClientMovingStructure(level, structureCarrier);
                    clientMovingStructure.setBlocks(packet.blocks());
                    clientMovingStructure.setBiome(packet.biome());

                    // The structure is attached to the carrier and then registered in the level,
                    // keyed by the carrier's method_5667 value. The render hook below finds it
                    // through that registration.
                    structureCarrier.setStructure(clientMovingStructure);

                    var accessor = (MovingStructureAccessor) level;
                    accessor.floatater$registerStructure(structureCarrier.method_5667(), clientMovingStructure);
                }
            });
        });

        // Draws every structure of the client level once a frame, after the translucent blocks.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            // The level is read from the client singleton each frame. When it is null, nothing is
            // drawn.
            class_638 level = class_310.method_1551().field_1687;
            if (level == null) {
                return;
            }
            // The cast to ClientMovingStructure assumes that every structure registered in the
            // client level is a client structure, as the receiver above creates. Each renderer
            // gets the pose stack, the projection matrix and the camera's method_19326 value.
            for (MovingStructure structure : ((MovingStructureAccessor) level).floatater$getStructures()) {
                ((ClientMovingStructure) structure).getRenderer().render(context.matrixStack(), context.projectionMatrix(), context.camera().method_19326());
            }
        });
    }

}
