// Stand-in for Minecraft's StateHolder: property values and the sibling states they lead to.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O f_61112_;
	private final Map<Property<?>, Comparable<?>> values;
	Map<Map<Property<?>, Comparable<?>>, S> states;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { f_61112_ = owner; this.values = values; }
	public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
		// One message covers both a missing property and a disallowed value; Minecraft's messages
		// tell the two apart.
		if (next.put(property, value) == null || !states.containsKey(next)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_);
		return states.get(next);
	}

	public String toString() { return f_61112_ + (values.isEmpty() ? "" : values.toString()); }
}
