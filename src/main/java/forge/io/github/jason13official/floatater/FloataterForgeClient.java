/*
 * Client half of the Forge entry point. init adds mod-bus listeners that run FloataterClient.init
 * at client setup and register renderers for the two entity types. It also puts renderStructures
 * on the game bus to draw the client level's moving structures every frame.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.FloataterClient;
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.impl.client.renderer.ClientMovingStructure;
import common.io.github.jason13official.floatater.impl.client.renderer.StructureCarrierRenderer;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class FloataterForgeClient {

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener((FMLClientSetupEvent event) -> FloataterClient.init());
        // Relies on ModEntities.register having filled these fields during registration.
        modEventBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
            // Carriers draw through StructureCarrierRenderer, while the slime ball entity reuses
            // ThrownItemRenderer.
            event.registerEntityRenderer(ModEntities.STRUCTURE_CARRIER, StructureCarrierRenderer::new);
            event.registerEntityRenderer(ModEntities.SLIME_BALL, ThrownItemRenderer::new);
        });
        MinecraftForge.EVENT_BUS.addListener(FloataterForgeClient::renderStructures);
    }

    /**
     * Draws every structure of the client level once a frame, after the translucent blocks.
     */
    private static void renderStructures(RenderLevelStageEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // RenderLevelStageEvent fires once for every stage, so the stage check limits drawing to
        // one pass per frame. level is null while no world is loaded.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || level == null) {
            return;
        }
        // Both casts rely on the level mixins, and the client level stores only
        // ClientMovingStructure instances. Each renderer gets the pose stack, the projection
        // matrix and the camera's m_90583_ vector.
        for (MovingStructure structure : ((MovingStructureAccessor) level).floatater$getStructures()) {
            ((ClientMovingStructure) structure).getRenderer().render(event.getPoseStack(), event.getProjectionMatrix(), event.getCamera().m_90583_());
        }
    }
}
