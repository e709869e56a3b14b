// Stand-in for Forge's PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

	/**
	 * The player is kept in the target but never read when sending, so it does not choose who
	 * receives the message, unlike Forge, which sends only to that player.
	 */
	public PacketTarget with(Supplier<T> input) { return new PacketTarget(NetworkDirection.PLAY_TO_CLIENT, input.get()); }

	public record PacketTarget(NetworkDirection direction, Object target) {
	}
}
