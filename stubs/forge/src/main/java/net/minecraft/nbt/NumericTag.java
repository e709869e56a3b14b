// Stand-in for Minecraft's NumericTag, also standing for its int (3), float (5) and double (6) tags.
package net.minecraft.nbt;

public record NumericTag(byte m_7060_, Number m_8103_) implements Tag {
	/**
	 * Every number truncates toward zero here; Minecraft's float and double tags floor, so -1.5
	 * gives -2 there and -1 here.
	 */
	public int m_7047_() { return m_8103_.intValue(); }
	public float m_7057_() { return m_8103_.floatValue(); }
	public double m_7061_() { return m_8103_.doubleValue(); }
}
