// Stand-in for Fabric API's WorldRenderContext: what a frame's world-render event hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import org.joml.Matrix4f;

/**
 * Only three values, as a record, unlike Fabric API's context, which is an interface with many
 * more.
 */
public record WorldRenderContext(PoseStack matrixStack, Matrix4f projectionMatrix, Camera camera) {
}
