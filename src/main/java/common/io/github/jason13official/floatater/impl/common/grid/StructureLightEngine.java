/*
 * Supplies fixed light values for structure geometry that sits outside real chunks. A single
 * instance is built over a chunk getter that has no chunks, and its per-layer listeners ignore
 * every update. The block layer reads 0 everywhere and every other layer reads 15, so a mesh lit
 * through this engine is shaded with full sky light and no block light.
 */
package common.io.github.jason13official.floatater.impl.common.grid;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.chunk.LightChunk;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LayerLightEventListener;
import net.minecraft.world.level.lighting.LevelLightEngine;

import org.jetbrains.annotations.Nullable;

/**
 * Shared light engine that propagates nothing: reads return constants and updates are dropped.
 */
public class StructureLightEngine extends LevelLightEngine {
	/**
	 * Shared by every caller; the engine and its listeners hold no per-structure state.
	 */
	public static final StructureLightEngine INSTANCE = new StructureLightEngine();
	private static final int MAX_LIGHT_LEVEL = 15;

	private StructureLightEngine() {
		// The chunk source yields no chunks and an empty block getter; both false flags leave out
		// block and sky propagation.
		super(new LightChunkGetter() {
			@Nullable
			public LightChunk m_6196_(int x, int z) {
				// No chunk is returned, whatever the coordinates.
				return null;
			}

			public BlockGetter m_7653_() {
				return EmptyBlockGetter.INSTANCE;
			}
		}, false, false);
	}

	/**
	 * Layer BLOCK always reads 0; every other layer reads 15 at every position.
	 */
	@Override
	public LayerLightEventListener m_75814_(LightLayer type) {
		// BLOCK gets the zero listener; every other layer gets the full-bright one.
		return type == LightLayer.BLOCK ? ZeroLightListener.INSTANCE : FullBrightLightListener.INSTANCE;
	}

	/**
	 * Every update and section hook is a no-op and no data layer exists, so nothing is stored or
	 * queued; subclasses only choose the value read.
	 */
	private static abstract class ConstantLightListener implements LayerLightEventListener {
		public void m_7174_(BlockPos pos) {}
		public boolean m_75808_() { return false; }
		public int m_9323_() { return 0; }
		public void m_6191_(SectionPos sectionPos, boolean isEmpty) {}
		public void m_9335_(ChunkPos chunkPos, boolean lightEnabled) {}
		public void m_284126_(ChunkPos chunkPos) {}
		@Nullable
		public DataLayer m_8079_(SectionPos sectionPos) { return null; }
	}

	private static class ZeroLightListener extends ConstantLightListener {
		/**
		 * One stateless instance is enough, because the value read never depends on position.
		 */
		static final ZeroLightListener INSTANCE = new ZeroLightListener();
		public int m_7768_(BlockPos blockPos) {
			return 0;
		}
	}

	private static class FullBrightLightListener extends ConstantLightListener {
		static final FullBrightLightListener INSTANCE = new FullBrightLightListener();
		public int m_7768_(BlockPos blockPos) {
			return MAX_LIGHT_LEVEL;
		}
	}
}
