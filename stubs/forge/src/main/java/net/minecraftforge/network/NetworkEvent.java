// Stand-in for Forge's NetworkEvent and its Context: work is queued on the receiving side's loop.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;

public class NetworkEvent {
	public record Context(NetworkDirection direction) {
		public void setPacketHandled(boolean packetHandled) {}
		/**
		 * Server-bound work runs at once on the calling thread here, unlike Forge, which queues it
		 * on the server's main thread.
		 */
		public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, direction == NetworkDirection.PLAY_TO_CLIENT ? Minecraft.m_91087_() : Runnable::run); }
	}
}
