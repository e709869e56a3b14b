// Stand-in for Forge's NetworkEvent and its Context: work is queued on the receiving side's loop.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final NetworkDirection direction;
		private final ServerPlayer sender;
		private boolean packetHandled;

		public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }
		public NetworkDirection getDirection() { return direction; }
		public ServerPlayer getSender() { return sender; }
		public boolean getPacketHandled() { return packetHandled; }
		public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }

		public CompletableFuture<Void> enqueueWork(Runnable work) {
			return CompletableFuture.runAsync(work, direction == NetworkDirection.PLAY_TO_CLIENT ? Minecraft.m_91087_() : sender != null ? sender.f_8924_ : Runnable::run);
		}
	}
}
