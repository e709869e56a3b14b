// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
	private final List<Direction> values;

	/**
	 * An empty value list or one with duplicate names is accepted here, while the game's
	 * EnumProperty throws on either.
	 */
	protected DirectionProperty(String name, Direction... values) { super(name); this.values = List.of(values); }
	public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, values); }
	public Collection<Direction> m_6908_() { return values; }
	public String m_6940_(Direction value) { return value.m_7912_(); }
}
