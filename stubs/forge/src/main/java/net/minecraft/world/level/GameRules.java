// Stand-in for Minecraft's GameRules: rule types registered by key, values made per instance.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class GameRules {
	private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new HashMap<>();
	private final Map<Key<?>, Value<?>> rules = new HashMap<>();

	public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name);
		// A second registration with the same name replaces the first; Minecraft throws instead.
		GAME_RULE_TYPES.put(key, type);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).constructor.get()); }
	public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).m_46288_(); }

	public record Key<T extends Value<T>>(String m_46328_) {
	}

	public record Type<T extends Value<T>>(Supplier<T> constructor) {
	}

	public abstract static class Value<T extends Value<T>> {
	}

	public static class IntegerValue extends Value<IntegerValue> {
		private int value;

		public static Type<IntegerValue> m_46312_(int defaultValue) { return new Type<>(() -> { IntegerValue v = new IntegerValue(); v.value = defaultValue; return v; }); }
		public int m_46288_() { return value; }
		/**
		 * The server is ignored; Minecraft also runs the rule's change callback.
		 */
		public void set(int value, MinecraftServer server) { this.value = value; }
	}

	public enum Category { MISC }
}
