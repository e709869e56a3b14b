// Stand-in for Minecraft's Component: a translation key.
package net.minecraft.network.chat;

/**
 * getString gives the key itself here; Minecraft's translatable component resolves it through the
 * loaded language.
 */
public record Component(String getString) {
	public static Component m_237115_(String key) { return new Component(key); }
}
