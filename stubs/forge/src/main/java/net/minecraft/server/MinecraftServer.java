// Stand-in for Minecraft's MinecraftServer: registries, game rules and one level.
package net.minecraft.server;

import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.thread.BlockableEventLoop;

public class MinecraftServer extends BlockableEventLoop {
	private final RegistryAccess registryAccess = new RegistryAccess();
	private final ServerLevel overworld = new ServerLevel(this);

	public RegistryAccess m_206579_() { return registryAccess; }
	public ServerLevel overworld() { return overworld; }
	/**
	 * Only the one level ticks here; Minecraft ticks every loaded dimension.
	 */
	public void tickServer(BooleanSupplier hasTimeLeft) { runAllTasks(); overworld.tick(hasTimeLeft); }
}
