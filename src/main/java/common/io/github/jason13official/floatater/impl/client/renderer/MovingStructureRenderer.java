/*
 * Turns a client structure into on-screen geometry. The first render call builds the per-layer
 * buffers through StructureMeshBuilder. Every call then shifts the pose by the structure's box
 * corner minus the camera position and draws each stored layer, setting up and clearing that
 * layer's render state around it. The built flag is the only gate, so the mesh shows the blocks as
 * they were at the first draw.
 */
package common.io.github.jason13official.floatater.impl.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Reference2ObjectMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws a client structure from one vertex buffer per layer. The mesh is built on the first draw,
 * from a copy of the blocks, and kept until close.
 */
public class MovingStructureRenderer implements AutoCloseable {

	private final ClientMovingStructure structure;
	private final Reference2ObjectMap<RenderType, VertexBuffer> vertexBuffers = new Reference2ObjectArrayMap<>();
	/**
	 * True once the buffers have been built; nothing resets it.
	 */
	private boolean built;

	public MovingStructureRenderer(ClientMovingStructure structure) {
		this.structure = structure;
	}

	/**
	 * Draws every layer at the structure's origin, relative to the camera.
	 */
	public void render(PoseStack poseStack, Matrix4f projectionMatrix, Vec3 cameraPos) {
		if (!this.built) {
			StructureMeshBuilder builder = new StructureMeshBuilder(Minecraft.m_91087_().m_91289_(),
					StructureMeshBuilder.BlockView.copyOf(this.structure));
			try (StructureMeshBuilder.Results results = builder.build()) {
				results.uploadTo(this.vertexBuffers);
			}
			this.built = true;
		}

		AABB box = this.structure.getKnownBoundingBox();
		poseStack.m_85836_();
		// The shift uses the box minimum, so local block 0,0,0 lands on the structure origin. For
		// example, origin 10,70,5 with the camera at 8,71,5 shifts by 2,-1,0.
		poseStack.m_85837_(box.f_82288_ - cameraPos.f_82479_, box.f_82289_ - cameraPos.f_82480_, box.f_82290_ - cameraPos.f_82481_);
		for (Reference2ObjectMap.Entry<RenderType, VertexBuffer> entry : this.vertexBuffers.reference2ObjectEntrySet()) {
			entry.getKey().m_110185_();
			entry.getValue().m_85921_();
			entry.getValue().m_253207_(poseStack.m_85850_().m_252922_(), projectionMatrix, RenderSystem.m_157196_());
			entry.getKey().m_110188_();
		}
		// Called once after all layers, so no layer's buffer is left bound for later drawing.
		VertexBuffer.m_85931_();
		poseStack.m_85849_();
	}

	/**
	 * Frees every vertex buffer.
	 */
	@Override
	public void close() {
		this.vertexBuffers.values().forEach(VertexBuffer::close);
		// The map is emptied so a second close closes nothing twice.
		this.vertexBuffers.clear();
	}
}
