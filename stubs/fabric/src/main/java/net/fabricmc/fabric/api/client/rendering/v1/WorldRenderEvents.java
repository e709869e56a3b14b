// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	/**
	 * Only this one event, where Fabric API's WorldRenderEvents has several.
	 */
	public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = new Event<>(listeners -> context -> listeners.forEach(listener -> listener.afterTranslucent(context)));

	public interface AfterTranslucent {
		void afterTranslucent(WorldRenderContext context);
	}
}
