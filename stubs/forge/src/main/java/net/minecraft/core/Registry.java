// Stand-in for Minecraft's Registry: values by ResourceLocation, each in a keyed holder.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> implements HolderGetter<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation location, T value) {
		Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.m_135785_(registry.key, location), value);
		if (registry.byLocation.putIfAbsent(location, holder) != null) throw new IllegalStateException("Duplicate registration " + location);
		registry.byValue.put(value, holder);
		return value;
	}

	public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
	/**
	 * Unknown locations and values give null here for every registry; Minecraft's block, item and
	 * entity type registries are defaulted and give air, air and pig instead.
	 */
	public T m_7745_(ResourceLocation location) { return byLocation.containsKey(location) ? byLocation.get(location).value() : null; }
	public ResourceLocation m_7981_(T value) { return byValue.containsKey(value) ? byValue.get(value).key().m_135782_() : null; }
	public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.m_135782_())); }
	public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key) { return m_203636_(key); }
}
