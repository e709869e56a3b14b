// Stand-in for Minecraft's Tag.
package net.minecraft.nbt;

public interface Tag {
	byte m_7060_();
}
