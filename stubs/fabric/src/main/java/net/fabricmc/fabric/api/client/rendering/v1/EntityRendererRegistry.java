// Stand-in for Fabric API's EntityRendererRegistry: hands each provider to Minecraft's EntityRenderers.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;

public final class EntityRendererRegistry {
	public static <E extends Entity> void register(EntityType<? extends E> entityType, EntityRendererProvider<E> entityRendererFactory) {
		EntityRenderers.register(entityType, entityRendererFactory);
	}
}
