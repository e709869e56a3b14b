/*
 * Pairs a collision-adjusted movement vector with the structure, if any, that the movement was
 * resolved against. Helpers return a copy with the movement offset, or the movement relative to
 * another vector.
 */
package common.io.github.jason13official.floatater.api.common.util;

import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * This record contains collision calculation results for a
 * {@linkplain MovingStructure structure}
 */
public record CollideResult(Vec3 movement, @Nullable MovingStructure subGrid) {

	public CollideResult add(Vec3 vec) {
		return new CollideResult(this.movement.m_82549_(vec), this.subGrid);
	}

	/**
	 * With no sub-grid, the grid adds no movement, so the zero vector is returned.
	 */
	public Vec3 gridMovement() {
		if (this.subGrid != null) {
			return this.subGrid.getLastMovement();
		}
		return Vec3.f_82478_;
	}

	public Vec3 movementRelativeTo(Vec3 vec) {
		return this.movement.m_82546_(vec);
	}

	@Nullable
	public MovingStructure subGrid() {
		return this.subGrid;
	}
}
