// Stand-in for Minecraft's BlockState: its behaviour asks the block and the block's properties.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
	public Block m_60734_() { return f_61112_; }
	public boolean m_60713_(Block block) { return f_61112_ == block; }
	public boolean m_60795_() { return f_61112_.properties.isAir; }
	public boolean m_247087_() { return f_61112_.properties.replaceable; }
	public FluidState m_60819_() { return f_61112_.m_5888_(this); }
	public RenderShape m_60799_() { return f_61112_.m_7514_(this); }
	public BlockState m_60717_(Rotation rotation) { return f_61112_.m_6843_(this, rotation); }
	/**
	 * Shapes here are only a full cube or nothing, chosen from the block's properties; Minecraft
	 * takes collision and outline shapes from each block's own geometry.
	 */
	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return f_61112_.properties.hasCollision ? Shapes.m_83144_() : Shapes.m_83040_(); }
	public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return m_60795_() || f_61112_.properties.liquid ? Shapes.m_83040_() : Shapes.m_83144_(); }
	public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_60799_() == RenderShape.MODEL && !m_60812_(level, pos).m_83281_(); }
	public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) { return f_61112_.m_6378_(this, level, pos, direction); }
	public void m_60690_(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) { f_61112_.m_6861_(this, level, pos, neighborBlock, neighborPos, movedByPiston); }
	public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { f_61112_.m_213897_(this, level, pos, random); }
}
