// Stand-in for Fabric API's Event: listeners in registration order, all called through the invoker.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Function;

/**
 * No listener phases, unlike Fabric API's Event; the invoker sees later registrations through the
 * live view.
 */
public class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> invokerFactory) { invoker = invokerFactory.apply(Collections.unmodifiableList(listeners)); }
	public void register(T listener) { listeners.add(listener); }
	public T invoker() { return invoker; }
}
