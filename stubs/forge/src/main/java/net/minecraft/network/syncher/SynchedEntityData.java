// Stand-in for Minecraft's SynchedEntityData: defined values by id, dirty tracking, packing and assigning.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
	private final Entity entity;
	private final Map<Integer, DataItem<?>> itemsById = new TreeMap<>();

	public SynchedEntityData(Entity entity) { this.entity = entity; }

	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
		int id = 0;
		for (Class<?> c = type; c != null && id == 0; c = c.getSuperclass()) id = ENTITY_ID_POOL.getOrDefault(c, -1) + 1;
		ENTITY_ID_POOL.put(type, id);
		return new EntityDataAccessor<>(id, serializer);
	}

	@SuppressWarnings("unchecked")
	private <T> DataItem<T> item(EntityDataAccessor<T> key) { return (DataItem<T>) itemsById.get(key.id()); }
	public <T> void m_135372_(EntityDataAccessor<T> key, T value) { itemsById.put(key.id(), new DataItem<>(key, value)); }
	public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }

	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		DataItem<T> item = item(key);
		if (Objects.equals(item.value, value)) return;
		item.value = value;
		item.dirty = true;
		entity.m_7350_(key);
	}

	public List<DataValue<?>> m_135378_() {
		List<DataValue<?>> values = itemsById.values().stream().filter(item -> item.dirty).<DataValue<?>>map(DataItem::pack).toList();
		itemsById.values().forEach(item -> item.dirty = false);
		return values.isEmpty() ? null : values;
	}

	public List<DataValue<?>> packAll() { return itemsById.values().stream().<DataValue<?>>map(DataItem::pack).toList(); }

	@SuppressWarnings("unchecked")
	public void m_135356_(List<DataValue<?>> values) {
		for (DataValue<?> value : values) {
			DataItem<Object> item = (DataItem<Object>) itemsById.get(value.id());
			item.value = value.value();
			entity.m_7350_(item.accessor);
		}
	}

	private static class DataItem<T> {
		final EntityDataAccessor<T> accessor;
		T value;
		boolean dirty;

		DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.value = value; }
		DataValue<T> pack() { return new DataValue<>(accessor.id(), accessor.serializer(), value); }
	}

	public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
	}
}
