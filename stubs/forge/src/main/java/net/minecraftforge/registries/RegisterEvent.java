// Stand-in for Forge's RegisterEvent: posted once per registry; register(key, ...) fills it when the key matches.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record RegisterEvent(Registry<?> registry) {
	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
		if (registry.m_123023_() == key) consumer.accept((location, value) -> Registry.m_122965_((Registry<T>) registry, location, value));
	}

	public interface RegisterHelper<T> {
		void register(ResourceLocation key, T value);
	}
}
