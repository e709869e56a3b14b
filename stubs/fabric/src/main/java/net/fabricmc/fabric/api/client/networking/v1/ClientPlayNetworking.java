// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers by channel.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ClientPlayNetworking {
	private static final Map<ResourceLocation, PlayChannelHandler> RECEIVERS = new HashMap<>();
	private static final ClientPacketListener LISTENER = new ClientPacketListener();
	private static final PacketSender RESPONSE_SENDER = new PacketSender() {};

	public static boolean registerGlobalReceiver(ResourceLocation channelName, PlayChannelHandler channelHandler) {
		return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
	}

	/**
	 * The handler runs at once on the caller's thread, unlike Fabric API, which calls receivers on
	 * the network thread.
	 */
	public static void receive(ResourceLocation channelName, FriendlyByteBuf buf) {
		PlayChannelHandler handler = RECEIVERS.get(channelName);
		if (handler != null) handler.receive(Minecraft.m_91087_(), LISTENER, buf, RESPONSE_SENDER);
	}

	public interface PlayChannelHandler {
		void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender responseSender);
	}
}
