// Stand-in for Minecraft's BlockAndTintGetter.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.lighting.LevelLightEngine;

/**
 * Minecraft's version also has raw-brightness and sky-visibility defaults, which are absent here.
 */
public interface BlockAndTintGetter extends BlockGetter {
	float m_7717_(Direction direction, boolean shade);
	LevelLightEngine m_5518_();
	int m_6171_(BlockPos pos, ColorResolver colorResolver);
	default int m_45517_(LightLayer layer, BlockPos pos) { return m_5518_().m_75814_(layer).m_7768_(pos); }
}
