// Stand-in for blaze3d's PoseStack over joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Matrix4f;

public class PoseStack {
	private final Deque<Pose> poseStack = new ArrayDeque<>(List.of(new Pose(new Matrix4f())));

	public void m_85836_() { poseStack.addLast(new Pose(new Matrix4f(poseStack.getLast().pose))); }
	public void m_85849_() { poseStack.removeLast(); }
	public void m_252880_(float x, float y, float z) { poseStack.getLast().pose.translate(x, y, z); }
	public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
	public Pose m_85850_() { return poseStack.getLast(); }

	/**
	 * A pose holds only the position matrix; Minecraft's also keeps a normal matrix.
	 */
	public record Pose(Matrix4f pose) {
		public Matrix4f m_252922_() { return pose; }
	}
}
