// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public class Items {
	/**
	 * Two items only; Minecraft registers many.
	 */
	public static final Item f_41852_ = new Item(new Item.Properties());
	public static final Item f_42518_ = new Item(new Item.Properties());
}
