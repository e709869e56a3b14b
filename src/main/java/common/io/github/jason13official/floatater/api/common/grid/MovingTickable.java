package common.io.github.jason13official.floatater.api.common.grid;

import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface MovingTickable {

	/**
	 * Per-block hook that receives the owning structure's blocks, the block's position in them,
	 * its world position and the direction the structure moves.
	 */
	void movingTick(Level level, StructureBlocks blocks, BlockState state, BlockPos pos, Vec3 worldPos, Direction movementDirection);
}
