// Stand-in for blaze3d's VertexBuffer: keeps what was uploaded and counts draws.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
	public static int drawCalls, drawnVertices;
	private static VertexBuffer bound;
	private BufferBuilder.RenderedBuffer uploaded;
	private boolean closed;

	public VertexBuffer(Usage usage) {}
	public void m_85921_() { if (closed) throw new IllegalStateException("VertexBuffer is closed"); bound = this; }
	public static void m_85931_() { bound = null; }
	public void m_231221_(BufferBuilder.RenderedBuffer buffer) { checkBound(); uploaded = buffer; }
	/**
	 * Nothing reaches the GPU here: a draw only adds to the static counters.
	 */
	public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) { checkBound(); drawCalls++; drawnVertices += uploaded == null ? 0 : uploaded.vertices().size(); }
	private void checkBound() { if (bound != this) throw new IllegalStateException("VertexBuffer is not bound"); }
	public void close() { closed = true; uploaded = null; }

	public enum Usage { STATIC }
}
