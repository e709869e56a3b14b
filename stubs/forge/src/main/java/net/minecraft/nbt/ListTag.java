// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Tags of mixed types are accepted here; Minecraft's list throws UnsupportedOperationException
 * when an added tag's type differs from its element type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
	public byte m_7060_() { return 9; }
	public byte m_7264_() { return isEmpty() ? 0 : get(0).m_7060_(); }
	public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag t ? t : new CompoundTag(); }
	public double m_128772_(int i) { return i < size() && get(i) instanceof NumericTag t ? t.m_7061_() : 0; }
}
