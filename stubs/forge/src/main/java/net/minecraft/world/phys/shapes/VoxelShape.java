// Stand-in for Minecraft's VoxelShape: a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final List<AABB> boxes;

	public VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
	public List<AABB> m_83299_() { return boxes; }
	public boolean m_83281_() { return boxes.isEmpty(); }
	public VoxelShape m_83216_(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.m_82386_(x, y, z)).toList()); }

	/**
	 * Movement under 1.0E-7 is not snapped to zero here, unlike the game, which returns 0 for it
	 * on a non-empty shape; only the loop in Shapes does that snapping.
	 */
	public double m_83259_(Axis axis, AABB moving, double movement) {
		boxes:
		for (AABB box : boxes) {
			for (Axis other : Axis.values()) {
				if (other != axis && (moving.m_82340_(other) >= box.m_82374_(other) - 1.0E-7 || moving.m_82374_(other) <= box.m_82340_(other) + 1.0E-7)) continue boxes;
			}
			if (movement > 0 && box.m_82340_(axis) >= moving.m_82374_(axis) - 1.0E-7) movement = Math.min(movement, box.m_82340_(axis) - moving.m_82374_(axis));
			if (movement < 0 && box.m_82374_(axis) <= moving.m_82340_(axis) + 1.0E-7) movement = Math.max(movement, box.m_82374_(axis) - moving.m_82340_(axis));
		}
		return movement;
	}
}
