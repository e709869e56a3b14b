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

	/**
	 * There is no length limit here, so more than five continuation bytes keep shifting; Minecraft
	 * throws "VarInt too big" after five.
	 */
	public int m_130242_() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = readByte();
			value |= (b & 127) << shift;
			if (b >= 0) return value;
		}
	}

	public FriendlyByteBuf m_130077_(UUID uuid) { writeLong(uuid.getMostSignificantBits()); writeLong(uuid.getLeastSignificantBits()); return this; }
	public UUID m_130259_() { return new UUID(readLong(), readLong()); }

	public void m_236858_(ResourceKey<?> key) {
		String location = key.m_135782_().toString();
		m_130130_(ByteBufUtil.utf8Bytes(location)).writeCharSequence(location, StandardCharsets.UTF_8);
	}

	public <T> ResourceKey<T> m_236801_(ResourceKey<? extends Registry<T>> registry) {
		return ResourceKey.m_135785_(registry, new ResourceLocation(readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString()));
	}
}
