// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Holds only two properties, unlike the game's full set.
 */
public class BlockStateProperties {
	public static final BooleanProperty f_61360_ = BooleanProperty.m_61465_("triggered");
	public static final DirectionProperty f_61372_ = DirectionProperty.create("facing", Direction.values());
}
