// Stand-in for blaze3d's BufferBuilder: records the vertices written between begin and end.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
	private final List<Vertex> vertices = new ArrayList<>();
	private double x, y, z;
	private int color, light;

	public BufferBuilder(int capacity) {}
	/**
	 * Begin ignores mode and format and just clears, where Minecraft's throws when already
	 * building.
	 */
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); }
	public VertexConsumer m_5483_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
	public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { color = alpha << 24 | red << 16 | green << 8 | blue; return this; }
	public VertexConsumer m_85969_(int packedLight) { light = packedLight; return this; }
	public void m_5752_() { vertices.add(new Vertex((float) x, (float) y, (float) z, color, light)); }
	public RenderedBuffer m_231168_() { return vertices.isEmpty() ? null : new RenderedBuffer(List.copyOf(vertices)); }
	public void m_85730_() { vertices.clear(); }

	public record Vertex(float x, float y, float z, int color, int light) {
	}

	public record RenderedBuffer(List<Vertex> vertices) {
	}
}
