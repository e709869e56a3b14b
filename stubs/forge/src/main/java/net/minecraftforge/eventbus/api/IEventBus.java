// Stand-in for Forge's IEventBus: listeners by the event type they take, events posted to them.
package net.minecraftforge.eventbus.api;

import java.util.*;
import java.util.function.Consumer;

public interface IEventBus {
	<T> void addListener(Consumer<T> listener);
	void post(Object event);

	static IEventBus create() {
		List<Consumer<Object>> listeners = new ArrayList<>();
		return new IEventBus() {
			@SuppressWarnings("unchecked")
			public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

			public void post(Object event) {
				for (Consumer<Object> listener : List.copyOf(listeners)) {
					try {
						listener.accept(event);
					} catch (ClassCastException e) {
						// Catching the cast replaces Forge's routing of each event to the
						// listeners of its type.
						if (!e.getStackTrace()[0].getClassName().startsWith(IEventBus.class.getName())) throw e;
					}
				}
			}
		};
	}
}
