// Stand-in for Minecraft's ChunkMap entity tracking: client twins spawned, moved, updated and removed through the players in range.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.syncher.SynchedEntityData.DataValue;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ChunkMap {
	private final ServerLevel level;
	private final Map<Entity, TrackedEntity> entityMap = new LinkedHashMap<>();

	ChunkMap(ServerLevel level) { this.level = level; }
	void addEntity(Entity entity) { entityMap.computeIfAbsent(entity, TrackedEntity::new).updatePlayers(); }
	void tick() { entityMap.values().removeIf(TrackedEntity::tick); }

	void broadcast(Entity entity, Consumer<Entity> twinPacket) {
		int id = entity.m_19879_();
		TrackedEntity tracked = entityMap.get(entity);
		if (tracked != null) tracked.seenBy.forEach(player -> player.send(client -> Optional.ofNullable(client.m_6815_(id)).ifPresent(twinPacket)));
	}

	private class TrackedEntity {
		final Entity entity;
		final Set<ServerPlayer> seenBy = new HashSet<>();
		Vec3 sentPosition;
		int tickCount;

		TrackedEntity(Entity entity) { this.entity = entity; sentPosition = entity.m_20182_(); }

		void updatePlayers() {
			// The range here is the tracking range times 16 over full 3D distance; Minecraft caps
			// it by view distance and measures horizontal distance only.
			double range = entity.m_6095_().clientTrackingRange() * 16;
			for (ServerPlayer player : level.m_6907_()) {
				// A player who leaves range stays in seenBy here and keeps getting updates;
				// Minecraft drops that player and removes the entity from their client.
				if (entity.m_20280_(player) > range * range || !seenBy.add(player)) continue;
				int id = entity.m_19879_();
				UUID uuid = entity.m_20148_();
				Vec3 position = entity.m_20182_(), motion = entity.m_20184_();
				float yRot = entity.m_146908_(), xRot = entity.m_146909_();
				List<DataValue<?>> data = entity.m_20088_().packAll();
				player.send(client -> {
					Entity twin = entity instanceof Player ? new LocalPlayer(client) : entity.m_6095_().m_20615_(client);
					twin.m_20084_(uuid);
					twin.m_6027_(position.f_82479_, position.f_82480_, position.f_82481_);
					twin.m_146922_(yRot);
					twin.m_146926_(xRot);
					twin.m_20256_(motion);
					twin.m_20088_().m_135356_(data);
					client.putNonPlayerEntity(id, twin);
				});
				entity.m_6457_(player);
			}
		}

		boolean tick() {
			if (entity.m_213877_()) {
				int id = entity.m_19879_();
				seenBy.forEach(player -> player.send(client -> client.m_171642_(id, Entity.RemovalReason.DISCARDED)));
				return true;
			}
			updatePlayers();
			Vec3 position = entity.m_20182_();
			float yRot = entity.m_146908_(), xRot = entity.m_146909_();
			if (++tickCount % entity.m_6095_().updateInterval() == 0 && !position.equals(sentPosition)) {
				sentPosition = position;
				broadcast(entity, twin -> twin.m_6453_(position.f_82479_, position.f_82480_, position.f_82481_, yRot, xRot, 3, false));
			}
			List<DataValue<?>> dirty = entity.m_20088_().m_135378_();
			if (dirty != null) broadcast(entity, twin -> twin.m_20088_().m_135356_(dirty));
			return false;
		}
	}
}
