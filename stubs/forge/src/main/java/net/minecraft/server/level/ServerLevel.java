// Stand-in for Minecraft's ServerLevel: scheduled block ticks, entity adding and tracking, players, changes sent to their clients.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<ScheduledTick> blockTicks = new ArrayList<>();
	private final ChunkMap chunkMap = new ChunkMap(this);

	public ServerLevel(MinecraftServer server) { super(false, server.m_206579_()); this.server = server; }
	public MinecraftServer m_7654_() { return server; }
	public List<ServerPlayer> m_6907_() { return entities.values().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }
	public boolean m_7967_(Entity entity) { return m_8872_(entity); }
	private boolean m_8872_(Entity entity) {
		if (entity.m_9236_() != this || !addEntityToMap(entity)) return false;
		chunkMap.addEntity(entity);
		return true;
	}

	public void m_7605_(Entity entity, byte id) {
		chunkMap.broadcast(entity, twin -> twin.m_7822_(id));
	}

	/**
	 * Changes reach every player whatever the flags here; Minecraft sends them only when flag 2 is
	 * set.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (!super.m_7731_(pos, state, flags)) return false;
		BlockPos at = pos.m_7949_();
		BlockState now = m_8055_(at);
		m_6907_().forEach(player -> player.send(client -> client.m_7731_(at, now, 19)));
		return true;
	}
	/**
	 * Repeats are kept here; Minecraft skips a tick already pending for that position and block.
	 */
	public void m_186460_(BlockPos pos, Block block, int delay) { blockTicks.add(new ScheduledTick(pos, block, gameTime + delay)); }

	public void tick(BooleanSupplier hasTimeLeft) {
		gameTime++;
		List<ScheduledTick> due = blockTicks.stream().filter(tick -> tick.time() <= gameTime).toList();
		blockTicks.removeAll(due);
		for (ScheduledTick tick : due) if (m_8055_(tick.pos()).m_60713_(tick.block())) m_8055_(tick.pos()).m_222963_(this, tick.pos(), f_46441_);
		tickEntities();
		chunkMap.tick();
	}

	private record ScheduledTick(BlockPos pos, Block block, long time) {
	}
}
