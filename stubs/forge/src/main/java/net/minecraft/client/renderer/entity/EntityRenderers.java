// Stand-in for Minecraft's EntityRenderers: providers by entity type, made into renderers when a client starts.
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.world.entity.*;

public class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

	/**
	 * A provider that throws fails the whole call with its own exception here; Minecraft wraps it
	 * in an IllegalArgumentException that names the entity type.
	 */
	public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
		return PROVIDERS.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().create(context)));
	}
}
