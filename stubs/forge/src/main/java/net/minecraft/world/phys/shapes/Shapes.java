// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.phys.AABB;

public class Shapes {
	private static final VoxelShape BLOCK = m_83064_(new AABB(0, 0, 0, 1, 1, 1)), EMPTY = new VoxelShape(List.of());

	public static VoxelShape m_83144_() { return BLOCK; }
	public static VoxelShape m_83040_() { return EMPTY; }
	/**
	 * A box under 1.0E-7 thick on any axis still gives a one-box shape here, while the game
	 * returns the empty shape.
	 */
	public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

	public static double m_193135_(Axis axis, AABB moving, Iterable<VoxelShape> shapes, double movement) {
		for (VoxelShape shape : shapes) movement = Math.abs(movement) < 1.0E-7 ? 0 : shape.m_83259_(axis, moving, movement);
		return movement;
	}
}
