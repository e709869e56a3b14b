// Stand-in for Minecraft's SynchedEntityData: defined values by id, dirty tracking, packing and assigning.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
	private final Map<Integer, Object> itemsById = new TreeMap<>();
	private final Set<Integer> dirty = new TreeSet<>();

	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
		int id = 0;
		for (Class<?> c = type; c != null && id == 0; c = c.getSuperclass()) id = ENTITY_ID_POOL.getOrDefault(c, -1) + 1;
		ENTITY_ID_POOL.put(type, id);
		return new EntityDataAccessor<>(id);
	}

	/**
	 * A repeated id silently overwrites here; Minecraft throws IllegalArgumentException.
	 */
	public <T> void m_135372_(EntityDataAccessor<T> key, T value) { itemsById.put(key.id(), value); }
	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) itemsById.get(key.id()); }
	/**
	 * Nothing is notified here; Minecraft's set also calls the entity's onSyncedDataUpdated.
	 */
	public <T> void m_135381_(EntityDataAccessor<T> key, T value) { if (!Objects.equals(itemsById.put(key.id(), value), value)) dirty.add(key.id()); }

	public List<DataValue<?>> m_135378_() {
		List<DataValue<?>> values = dirty.stream().<DataValue<?>>map(id -> new DataValue<>(id, itemsById.get(id))).toList();
		dirty.clear();
		return values.isEmpty() ? null : values;
	}

	public List<DataValue<?>> packAll() { return itemsById.entrySet().stream().<DataValue<?>>map(e -> new DataValue<>(e.getKey(), e.getValue())).toList(); }
	public void m_135356_(List<DataValue<?>> values) { values.forEach(value -> itemsById.put(value.id(), value.value())); }

	public record DataValue<T>(int id, T value) {
	}
}
