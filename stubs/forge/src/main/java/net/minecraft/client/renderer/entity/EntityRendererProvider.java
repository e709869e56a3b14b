// Stand-in for Minecraft's EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> create(Context context);

	/**
	 * Context holds nothing here; Minecraft's carries the render dispatcher, item renderer, model
	 * set and font.
	 */
	class Context {
	}
}
