// Stand-in for Minecraft's EntityType and its Builder.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(EntityFactory<T> factory, float m_20678_, float m_20679_, int clientTrackingRange, int updateInterval, String id) {
	public static final EntityType<Player> f_20532_ = new EntityType<>((type, level) -> null, 0.6F, 1.8F, 32, 2, "player");

	public T m_20615_(Level level) { return factory.create(this, level); }

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width, height;
		private int clientTrackingRange = 5, updateInterval = 3;

		private Builder(EntityFactory<T> factory) { this.factory = factory; }
		/**
		 * The category argument is dropped; Minecraft's builder keeps it.
		 */
		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
		public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
		public Builder<T> m_20702_(int range) { clientTrackingRange = range; return this; }
		public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
		public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, clientTrackingRange, updateInterval, id); }
	}
}
