// Stand-in for Minecraft's BlockGetter, with clip as a block-by-block ray walk.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;

public interface BlockGetter extends LevelHeightAccessor {
	BlockState m_8055_(BlockPos pos);
	default BlockEntity m_7702_(BlockPos pos) { return null; }
	default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

	default BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.m_45702_(), delta = context.m_45693_().m_82546_(from);
		double[] start = {from.f_82479_, from.f_82480_, from.f_82481_}, step = {delta.f_82479_, delta.f_82480_, delta.f_82481_}, next = new double[3];
		int[] cell = new int[3];
		for (int a = 0; a < 3; a++) {
			cell[a] = (int) Math.floor(start[a]);
			next[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : (step[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) / Math.abs(step[a]);
		}
		Direction face = Direction.m_122372_(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_);
		for (double t = 0; t <= 1; ) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			BlockState state = m_8055_(pos);
			// Stops at the cell boundary of any non-empty shape; Minecraft clips against the shape
			// itself, so partial blocks give their real surface or are missed.
			if (!context.m_45694_(state, this, pos).m_83281_() || context.fluid().m_45640_(state.m_60819_())) return new BlockHitResult(from.m_82549_(delta.m_82490_(t)), face, pos, false);
			int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			t = next[a];
			next[a] += 1 / Math.abs(step[a]);
			cell[a] += step[a] > 0 ? 1 : -1;
			face = Direction.m_122372_(a == 0 ? -step[0] : 0, a == 1 ? -step[1] : 0, a == 2 ? -step[2] : 0);
		}
		return BlockHitResult.m_82426_(context.m_45693_(), Direction.m_122372_(delta.f_82479_, delta.f_82480_, delta.f_82481_), BlockPos.m_274446_(context.m_45693_()));
	}
}
