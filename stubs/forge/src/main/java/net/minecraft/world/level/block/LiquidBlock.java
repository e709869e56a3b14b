// Stand-in for Minecraft's LiquidBlock: a block holding a source of its fluid, drawn as fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
	private final Fluid fluid;

	public LiquidBlock(Fluid fluid, Properties properties) { super(properties); this.fluid = fluid; }
	/**
	 * Always the source state; Minecraft's picks one by the level property.
	 */
	public FluidState m_5888_(BlockState state) { return fluid.m_76145_(); }
	public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
}
