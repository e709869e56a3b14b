// Stand-in for Fabric API's ServerPlayNetworking: the bytes sent reach the integrated client's receiver for the channel.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	/**
	 * The player is ignored; Fabric API sends over that player's connection instead.
	 */
	public static void send(ServerPlayer player, ResourceLocation channelName, FriendlyByteBuf buf) {
		if (Minecraft.m_91087_() != null) ClientPlayNetworking.receive(channelName, new FriendlyByteBuf(Unpooled.copiedBuffer(buf)));
	}
}
