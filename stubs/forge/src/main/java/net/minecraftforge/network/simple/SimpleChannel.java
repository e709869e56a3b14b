// Stand-in for Forge's SimpleChannel: messages are encoded to bytes, decoded and handed to their handler.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.*;

public class SimpleChannel {
	private final Map<Integer, MessageHandler<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, MessageHandler<?>> byType = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {}

	public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {
		MessageHandler<MSG> handler = new MessageHandler<>(index, encoder, decoder, consumer, direction);
		byIndex.put(index, handler);
		byType.put(type, handler);
	}

	public <MSG> void sendToServer(MSG message) { deliver(message, NetworkDirection.PLAY_TO_SERVER); }
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) { deliver(message, target.direction()); }

	/**
	 * Messages never leave the process: the channel decodes the bytes it has just written and
	 * calls the handler at once, unlike Forge, which sends them over the connection for the other
	 * side to decode.
	 */
	@SuppressWarnings("unchecked")
	private <MSG> void deliver(MSG message, NetworkDirection direction) {
		MessageHandler<MSG> handler = (MessageHandler<MSG>) byType.get(message.getClass());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.writeByte(handler.index());
		handler.encoder().accept(message, buf);
		if (direction == NetworkDirection.PLAY_TO_CLIENT && Minecraft.m_91087_() == null) return;
		MessageHandler<Object> receiver = (MessageHandler<Object>) byIndex.get((int) buf.readUnsignedByte());
		if (receiver.direction().isPresent() && receiver.direction().get() != direction) return;
		NetworkEvent.Context context = new NetworkEvent.Context(direction);
		receiver.consumer().accept(receiver.decoder().apply(buf), () -> context);
	}

	private record MessageHandler<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {
	}
}
