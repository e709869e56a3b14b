// Stand-in for Minecraft's EmptyBlockGetter: air everywhere.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public enum EmptyBlockGetter implements BlockGetter {
	INSTANCE;

	public BlockState m_8055_(BlockPos pos) { return Blocks.f_50016_.m_49966_(); }
	public int m_141928_() { return 0; }
	public int m_141937_() { return 0; }
}
