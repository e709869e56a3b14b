// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	T m_203334_();
	Optional<ResourceKey<T>> m_203543_();

	/**
	 * This Reference always holds its value. Minecraft's Reference can be unbound, and reading it
	 * then throws.
	 */
	record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
		public T m_203334_() { return value; }
		public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
	}
}
