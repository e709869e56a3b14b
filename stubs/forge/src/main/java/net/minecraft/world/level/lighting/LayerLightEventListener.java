// Stand-in for Minecraft's LayerLightEventListener: the light reads of one layer, and its update hooks.
package net.minecraft.world.level.lighting;

import net.minecraft.core.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.DataLayer;

public interface LayerLightEventListener {
	int m_7768_(BlockPos pos);
	void m_7174_(BlockPos pos);
	boolean m_75808_();
	int m_9323_();
	void m_6191_(SectionPos pos, boolean isEmpty);
	void m_9335_(ChunkPos pos, boolean lightEnabled);
	void m_284126_(ChunkPos pos);
	DataLayer m_8079_(SectionPos pos);
}
