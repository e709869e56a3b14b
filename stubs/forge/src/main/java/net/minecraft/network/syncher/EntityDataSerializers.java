// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;

public class EntityDataSerializers {
	public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
		public void m_6856_(FriendlyByteBuf buf, Float value) { buf.writeFloat(value); }
		public Float m_6709_(FriendlyByteBuf buf) { return buf.readFloat(); }
	};
	public static final EntityDataSerializer<Direction> f_135040_ = new EntityDataSerializer<>() {
		public void m_6856_(FriendlyByteBuf buf, Direction value) { buf.m_130068_(value); }
		public Direction m_6709_(FriendlyByteBuf buf) { return buf.m_130066_(Direction.class); }
	};
}
