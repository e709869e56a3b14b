// Stand-in for Minecraft's ServerPlayer: packets reach its client's level through the client's task queue.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	private final Minecraft client;

	public ServerPlayer(ServerLevel level, Minecraft client) { super(level); this.client = client; }
	public void send(Consumer<ClientLevel> packet) { client.execute(() -> packet.accept(client.f_91073_)); }
}
