// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] m_128648_) implements Tag {
	public byte m_7060_() { return 11; }
	public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.m_128648_, m_128648_); }
	public int hashCode() { return Arrays.hashCode(m_128648_); }
}
