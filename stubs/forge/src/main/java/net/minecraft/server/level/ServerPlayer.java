// Stand-in for Minecraft's ServerPlayer: packets reach its client's level through the client's task queue.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public Minecraft client;

	public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); f_8924_ = server; }
	public void send(Consumer<ClientLevel> packet) { if (client != null) client.execute(() -> packet.accept(client.f_91073_)); }
}
