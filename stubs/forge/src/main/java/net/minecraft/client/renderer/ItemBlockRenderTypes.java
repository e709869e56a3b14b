// Stand-in for Minecraft's ItemBlockRenderTypes: blocks draw solid, fluids translucent.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ItemBlockRenderTypes {
	public static RenderType m_109282_(BlockState state) { return RenderType.m_110506_().get(0); }
	public static RenderType m_109287_(FluidState state) { return RenderType.m_110506_().get(3); }
}
