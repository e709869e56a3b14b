// Stand-in for Forge's FMLJavaModLoadingContext: the event bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public record FMLJavaModLoadingContext(IEventBus getModEventBus) {
	private static FMLJavaModLoadingContext current;

	/**
	 * Gives null until set is called, unlike Forge, which has no set and ties the context to the
	 * mod being loaded.
	 */
	public static FMLJavaModLoadingContext get() { return current; }
	public static void set(IEventBus modEventBus) { current = new FMLJavaModLoadingContext(modEventBus); }
}
