// Stand-in for Minecraft's BlockBehaviour and its Properties (only what the stand-in's blocks act on is kept).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) { this.properties = properties; }

	public static class Properties {
		boolean hasCollision = true, replaceable, isAir, liquid;

		public static Properties m_284310_() { return new Properties(); }
		/**
		 * These setters ignore their argument and return this; Minecraft's Properties store the
		 * value.
		 */
		public Properties m_284180_(MapColor mapColor) { return this; }
		public Properties m_280658_(NoteBlockInstrument instrument) { return this; }
		public Properties m_60918_(SoundType soundType) { return this; }
		public Properties m_60978_(float strength) { return this; }
		public Properties m_60999_() { return this; }
		public Properties m_60910_() { hasCollision = false; return this; }
		public Properties replaceable() { replaceable = true; return this; }
		public Properties air() { isAir = true; return this; }
		public Properties liquid() { liquid = true; return this; }
	}
}
