// Stand-in for Minecraft's RegistryAccess: the built-in registries plus a biome registry (plains, swamp).
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.biome.Biome;

public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	public RegistryAccess() {
		for (Registry<?> registry : BuiltInRegistries.REGISTRIES) registries.put(registry.m_123023_(), registry);
		Registry<Biome> biomes = new Registry<>(Registries.f_256952_);
		Registry.m_122965_(biomes, new ResourceLocation("plains"), new Biome(0x3F76E4));
		Registry.m_122965_(biomes, new ResourceLocation("swamp"), new Biome(0x617B64));
		registries.put(Registries.f_256952_, biomes);
	}

	@SuppressWarnings("unchecked")
	public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) registries.get(key)); }
	/**
	 * A missing registry throws NoSuchElementException here; Minecraft throws
	 * IllegalStateException naming the key.
	 */
	public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return this.<E>m_6632_(key).orElseThrow(); }
	public <E> HolderGetter<E> m_255025_(ResourceKey<? extends Registry<? extends E>> key) { return m_175515_(key); }
}
