// Stand-in for Minecraft's LayerLightEventListener: the light reads of one layer, and its update hooks.
package net.minecraft.world.level.lighting;

import net.minecraft.core.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.DataLayer;

public interface LayerLightEventListener {
	int m_7768_(BlockPos pos);
	default void m_7174_(BlockPos pos) {}
	default boolean m_75808_() { return false; }
	default int m_9323_() { return 0; }
	default void m_6191_(SectionPos pos, boolean isEmpty) {}
	default void m_9335_(ChunkPos pos, boolean lightEnabled) {}
	default void m_284126_(ChunkPos pos) {}
	default DataLayer m_8079_(SectionPos pos) { return null; }
}
