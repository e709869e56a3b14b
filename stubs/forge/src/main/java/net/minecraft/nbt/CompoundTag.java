// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	/**
	 * Keys come back in insertion order here; Minecraft's compound uses a HashMap, so its key
	 * order follows hashing.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public byte m_7060_() { return 10; }
	public Set<String> m_128431_() { return tags.keySet(); }
	public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
	public boolean m_128425_(String key, int type) {
		Tag tag = tags.get(key);
		return tag != null && tag.m_7060_() == type || type == 99 && tag instanceof NumericTag;
	}
	public void m_128405_(String key, int value) { tags.put(key, new NumericTag((byte) 3, value)); }
	public void m_128350_(String key, float value) { tags.put(key, new NumericTag((byte) 5, value)); }
	public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
	public void m_128385_(String key, int[] value) { tags.put(key, new IntArrayTag(value)); }
	public void m_128362_(String key, UUID uuid) { tags.put(key, NbtUtils.m_129226_(uuid)); }
	public int m_128451_(String key) { return m_128425_(key, 99) ? ((NumericTag) tags.get(key)).m_7047_() : 0; }
	public float m_128457_(String key) { return m_128425_(key, 99) ? ((NumericTag) tags.get(key)).m_7057_() : 0; }
	public String m_128461_(String key) { return m_128425_(key, 8) ? ((StringTag) tags.get(key)).m_7916_() : ""; }
	public int[] m_128465_(String key) { return m_128425_(key, 11) ? ((IntArrayTag) tags.get(key)).m_128648_() : new int[0]; }
	public CompoundTag m_128469_(String key) { return m_128425_(key, 10) ? (CompoundTag) tags.get(key) : new CompoundTag(); }
	public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag(); }
	public boolean m_128403_(String key) { return m_128465_(key).length == 4; }
	public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
	public boolean equals(Object o) { return o instanceof CompoundTag t && t.tags.equals(tags); }
	public int hashCode() { return tags.hashCode(); }
}
