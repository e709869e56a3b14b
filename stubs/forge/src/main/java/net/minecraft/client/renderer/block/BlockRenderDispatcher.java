// Stand-in for Minecraft's BlockRenderDispatcher: a quad per visible face, lit through the view.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.core.*;
import net.minecraft.core.Direction.Axis;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
	public void m_234355_(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random) {
		for (Direction face : Direction.values()) {
			BlockPos neighbor = pos.m_121945_(face);
			// Draws a white unit cube whatever the model, where Minecraft draws the baked model's
			// quads.
			if (!checkSides || !level.m_8055_(neighbor).m_60804_(level, neighbor)) putFace(consumer, poseStack.m_85850_().m_252922_(), face, new BlockPos(0, 0, 0), 1, 0xFFFFFF, level, neighbor);
		}
	}

	public void m_234363_(BlockPos pos, BlockAndTintGetter level, VertexConsumer consumer, BlockState state, FluidState fluidState) {
		// Only a top face, tinted with the water color for any fluid; Minecraft's also draws the
		// sides.
		if (level.m_6425_(pos.m_121945_(Direction.UP)).m_76152_() != fluidState.m_76152_()) {
			putFace(consumer, new Matrix4f(), Direction.UP, pos, fluidState.m_76182_(), level.m_6171_(pos, (biome, x, z) -> biome.waterColor()), level, pos);
		}
	}

	private static void putFace(VertexConsumer consumer, Matrix4f pose, Direction face, BlockPos at, float height, int color, BlockAndTintGetter level, BlockPos lightPos) {
		Axis axis = face.m_122434_();
		float plane = face.m_122421_() == Direction.AxisDirection.POSITIVE ? 1 : 0, shade = level.m_7717_(face, true);
		int light = level.m_45517_(LightLayer.SKY, lightPos) << 20 | level.m_45517_(LightLayer.BLOCK, lightPos) << 4;
		for (int corner = 0; corner < 4; corner++) {
			float u = corner >> 1, v = (corner + 1 >> 1) & 1;
			float x = axis == Axis.X ? plane : u, y = axis == Axis.Y ? plane : axis == Axis.X ? u : v, z = axis == Axis.Z ? plane : v;
			consumer.m_252986_(pose, at.m_123341_() + x, at.m_123342_() + y * height, at.m_123343_() + z)
					.m_6122_((int) ((color >> 16 & 255) * shade), (int) ((color >> 8 & 255) * shade), (int) ((color & 255) * shade), 255)
					.m_85969_(light).m_5752_();
		}
	}
}
