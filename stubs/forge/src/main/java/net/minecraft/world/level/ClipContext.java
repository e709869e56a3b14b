// Stand-in for Minecraft's ClipContext.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public record ClipContext(Vec3 m_45702_, Vec3 m_45693_, Block block, Fluid fluid, Entity entity) {
	public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) { return block == Block.COLLIDER ? state.m_60812_(level, pos) : state.m_60808_(level, pos); }

	/**
	 * Only COLLIDER and OUTLINE; Minecraft also has VISUAL and FALLDAMAGE_RESETTING.
	 */
	public enum Block { COLLIDER, OUTLINE }

	public enum Fluid {
		NONE, SOURCE_ONLY;

		public boolean m_45640_(FluidState state) { return this == SOURCE_ONLY && !state.m_76178_(); }
	}
}
