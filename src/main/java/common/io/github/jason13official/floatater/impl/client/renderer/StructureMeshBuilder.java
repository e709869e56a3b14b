/*
 * Turns a snapshot of a structure's blocks into vertex data sorted by render layer. BlockView
 * presents the snapshot as a tintable block getter, and build walks each of its positions,
 * tessellating fluids and block models into one BufferBuilder per layer. Results then uploads each
 * layer into a caller-owned map of vertex buffers. Layers that got no geometry lose their old
 * buffer. Results keeps the builders until it is closed.
 */
package common.io.github.jason13official.floatater.impl.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.grid.StructureLightEngine;

import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Reference2ObjectMap;

import java.util.Iterator;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

public class StructureMeshBuilder {

	/**
	 * Starting capacity given to each layer's builder when it is first created.
	 */
	private static final int INITIAL_BUFFER_SIZE = 4096;
	private final BlockRenderDispatcher blockRenderer;
	private final BlockView blockView;

	public StructureMeshBuilder(BlockRenderDispatcher renderDispatcher, BlockView view) {
		this.blockRenderer = renderDispatcher;
		this.blockView = view;
	}

	/**
	 * Creates a builder only the first time a layer is seen and starts it drawing quads, so every
	 * block or fluid in the same layer writes into one shared buffer.
	 */
	private static BufferBuilder getOrCreateBuilder(Reference2ObjectMap<RenderType, BufferBuilder> builders,
	                                                RenderType layer) {
		return builders.computeIfAbsent(layer, key -> {
			BufferBuilder builder = new BufferBuilder(INITIAL_BUFFER_SIZE);
			builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
			return builder;
		});
	}

	/**
	 * Each call returns a new Results that the caller must upload and then close. One position can
	 * feed two layers, its fluid layer and its block layer.
	 */
	public StructureMeshBuilder.Results build() {
		Reference2ObjectMap<RenderType, BufferBuilder> builders = new Reference2ObjectArrayMap<>();
		PoseStack matrices = new PoseStack();
		RandomSource randomSource = RandomSource.m_216327_();

		for (BlockPos pos : this.blockView) {
			BlockState state = this.blockView.m_8055_(pos);
			FluidState fluidState = state.m_60819_();
			// Fluids are drawn apart from the block model, so a block holding fluid writes twice;
			// an empty fluid state skips this step.
			if (!fluidState.m_76178_()) {
				BufferBuilder builder = getOrCreateBuilder(builders, ItemBlockRenderTypes.m_109287_(fluidState));
				this.blockRenderer.m_234363_(pos, this.blockView, builder, state, fluidState);
			}

			// Invisible shapes such as air give no model, so they never create a builder.
			if (state.m_60799_() != RenderShape.INVISIBLE) {
				BufferBuilder builder = getOrCreateBuilder(builders, ItemBlockRenderTypes.m_109282_(state));
				// Push, translate, pop: each model is moved to its own offset, e.g. a block at
				// (2,0,1) moves by (2,0,1), and the offsets never stack up from block to block.
				matrices.m_85836_();
				matrices.m_252880_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
				this.blockRenderer.m_234355_(state, pos, this.blockView, matrices, builder, true, randomSource);
				matrices.m_85849_();
			}
		}

		return new Results(builders);
	}

	public static class Results implements AutoCloseable {

		private final Reference2ObjectMap<RenderType, BufferBuilder> builders;

		public Results(Reference2ObjectMap<RenderType, BufferBuilder> builders) {
			this.builders = builders;
		}

		/**
		 * Loops over every layer RenderType lists, not just the built ones. This way a layer drawn
		 * last time but empty now has its buffer removed and closed. Existing buffers are reused
		 * and refilled, and missing ones are created as static buffers.
		 */
		public void uploadTo(Reference2ObjectMap<RenderType, VertexBuffer> vertexBuffers) {
			for (RenderType layer : RenderType.m_110506_()) {
				BufferBuilder.RenderedBuffer renderedBuffer = this.takeLayer(layer);
				if (renderedBuffer == null) {
					VertexBuffer vertexBuffer = vertexBuffers.remove(layer);
					if (vertexBuffer != null) {
						vertexBuffer.close();
					}
				} else {
					VertexBuffer vertexBuffer = vertexBuffers.get(layer);
					if (vertexBuffer == null) {
						vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
						vertexBuffers.put(layer, vertexBuffer);
					}

					// Bind the buffer first, then upload this layer's finished data into it.
					vertexBuffer.m_85921_();
					vertexBuffer.m_231221_(renderedBuffer);
				}
			}
		}

		@Nullable
		public BufferBuilder.RenderedBuffer takeLayer(RenderType layer) {
			BufferBuilder builder = this.builders.get(layer);
			return builder != null ? builder.m_231168_() : null;
		}

		public void close() {
			this.builders.values().forEach(BufferBuilder::m_85730_);
		}
	}

	/**
	 * Read-only view over a block snapshot. Lighting comes from the shared StructureLightEngine,
	 * tint from one fixed biome, there are no block entities, and the vertical range starts at
	 * zero.
	 */
	public record BlockView(Level level, StructureBlocks blocks, Holder<Biome> biome)
			implements BlockAndTintGetter, Iterable<BlockPos> {

		/**
		 * Takes the structure's level and biome plus the result of its blocks' copy method, so
		 * meshing reads that result and not the structure's own blocks object.
		 */
		public static BlockView copyOf(ClientMovingStructure structure) {
			return new BlockView(structure.level(), structure.getBlocks().copy(), structure.getBiome());
		}

		public float m_7717_(Direction direction, boolean shade) {
			return this.level.m_7717_(direction, shade);
		}

		public LevelLightEngine m_5518_() {
			return StructureLightEngine.INSTANCE;
		}

		/**
		 * The biome is the same everywhere and y is never passed, so positions that share x and z
		 * tint alike at any height.
		 */
		public int m_6171_(BlockPos pos, ColorResolver colorResolver) {
			return colorResolver.m_130045_(this.biome.m_203334_(), pos.m_123341_(), pos.m_123343_());
		}

		@Nullable
		public BlockEntity m_7702_(BlockPos pos) {
			return null;
		}

		public BlockState m_8055_(BlockPos pos) {
			return this.blocks.getBlockState(pos);
		}

		public FluidState m_6425_(BlockPos pos) {
			return this.m_8055_(pos).m_60819_();
		}

		/**
		 * Returns sizeY here and zero as the minimum, so the view's vertical range runs from 0 to
		 * sizeY-1, matching the iterator.
		 */
		public int m_141928_() {
			return this.blocks.sizeY();
		}

		public int m_141937_() {
			return 0;
		}

		/**
		 * Covers the inclusive box from the origin to size minus one on each axis; e.g. a 2x1x3
		 * structure yields 6 positions.
		 */
		public Iterator<BlockPos> iterator() {
			return BlockPos.m_121976_(
					0, 0, 0,
					this.blocks.sizeX() - 1, this.blocks.sizeY() - 1, this.blocks.sizeZ() - 1).iterator();
		}
	}
}
