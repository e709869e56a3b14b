// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Equality here is identity; Minecraft's compares class and name.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;

	protected Property(String name) { this.name = name; }
	public String m_61708_() { return name; }
	public abstract Collection<T> m_6908_();
	public abstract String m_6940_(T value);
	public Optional<T> m_6215_(String name) { return m_6908_().stream().filter(value -> m_6940_(value).equals(name)).findFirst(); }
	public String toString() { return name; }
}
