// Stand-in for Forge's RenderLevelStageEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import org.joml.Matrix4f;

public record RenderLevelStageEvent(Stage getStage, PoseStack getPoseStack, Matrix4f getProjectionMatrix, Camera getCamera) {
	/**
	 * Only this stage exists here; Forge defines many.
	 */
	public enum Stage { AFTER_TRANSLUCENT_BLOCKS }
}
