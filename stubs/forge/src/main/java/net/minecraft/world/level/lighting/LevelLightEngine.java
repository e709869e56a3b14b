// Stand-in for Minecraft's LevelLightEngine: each layer's light reads come from a subclass.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;

public abstract class LevelLightEngine {
	/**
	 * Ignores its arguments, unlike Minecraft's.
	 */
	public LevelLightEngine(LightChunkGetter chunkSource, boolean blockLight, boolean skyLight) {}
	public abstract LayerLightEventListener m_75814_(LightLayer layer);
}
