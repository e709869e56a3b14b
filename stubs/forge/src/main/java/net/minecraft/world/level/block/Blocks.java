// Stand-in for Minecraft's Blocks: the few vanilla blocks the stand-in has.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Holds only four blocks, unlike the game's full block list.
 */
public class Blocks {
	public static final Block f_50016_ = new Block(Properties.m_284310_().air().replaceable().m_60910_());
	public static final Block f_50069_ = new Block(Properties.m_284310_());
	public static final Block f_49990_ = new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().replaceable().m_60910_().liquid());
	public static final Block f_50330_ = new PoweredBlock(Properties.m_284310_());
}
