// Stand-in for Forge's IEventBus: listeners by the event type they take, events posted to them.
package net.minecraftforge.eventbus.api;

import java.util.*;
import java.util.function.Consumer;

public interface IEventBus {
	<T> void addListener(Consumer<T> listener);
	void post(Object event);

	static IEventBus create() {
		Map<Consumer<Object>, Set<Class<?>>> listeners = new LinkedHashMap<>();
		return new IEventBus() {
			@SuppressWarnings("unchecked")
			public <T> void addListener(Consumer<T> listener) { listeners.put((Consumer<Object>) listener, new HashSet<>()); }

			public void post(Object event) {
				for (Map.Entry<Consumer<Object>, Set<Class<?>>> listener : List.copyOf(listeners.entrySet())) {
					if (listener.getValue().contains(event.getClass())) continue;
					try {
						listener.getKey().accept(event);
					} catch (ClassCastException e) {
						// A listener's cast of its argument runs in a hidden frame: thrown there, it takes another event type.
						if (!e.getStackTrace()[0].getClassName().startsWith(IEventBus.class.getName())) throw e;
						listener.getValue().add(event.getClass());
					}
				}
			}
		};
	}
}
