// Stand-in for Minecraft's LevelHeightAccessor.
package net.minecraft.world.level;

/**
 * Minecraft adds section and bounds defaults that are absent here.
 */
public interface LevelHeightAccessor {
	int m_141928_();
	int m_141937_();
	default int m_151558_() { return m_141937_() + m_141928_(); }
}
