// Stand-in for Minecraft's LevelLightEngine: with neither layer engine, every layer reads 0.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;

public class LevelLightEngine {
	public LevelLightEngine(LightChunkGetter chunkSource, boolean blockLight, boolean skyLight) {}
	public LayerLightEventListener m_75814_(LightLayer layer) { return pos -> 0; }
}
