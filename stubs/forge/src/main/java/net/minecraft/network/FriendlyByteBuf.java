// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf view with Minecraft's value encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import io.netty.buffer.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) { super(source); }

	public FriendlyByteBuf m_130130_(int value) {
		for (; (value & -128) != 0; value >>>= 7) writeByte(value & 127 | 128);
		writeByte(value);
		return this;
	}

	public int m_130242_() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = readByte();
			value |= (b & 127) << shift;
			if ((b & 128) == 0) return value;
		}
		throw new RuntimeException("VarInt too big");
	}

	public FriendlyByteBuf m_130070_(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		m_130130_(bytes.length).writeBytes(bytes);
		return this;
	}

	public String m_130277_() { return readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString(); }
	public FriendlyByteBuf m_130077_(UUID uuid) { writeLong(uuid.getMostSignificantBits()); writeLong(uuid.getLeastSignificantBits()); return this; }
	public UUID m_130259_() { return new UUID(readLong(), readLong()); }
	public void m_236858_(ResourceKey<?> key) { m_130070_(key.m_135782_().toString()); }
	public <T> ResourceKey<T> m_236801_(ResourceKey<? extends Registry<T>> registry) { return ResourceKey.m_135785_(registry, new ResourceLocation(m_130277_())); }
	public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
	public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
}
