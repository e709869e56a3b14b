// Stand-in for Minecraft's ClientLevel: entities put by id, particles recorded.
package net.minecraft.client.multiplayer;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	public final List<Particle> particles = new ArrayList<>();

	public ClientLevel(RegistryAccess registryAccess) { super(true, registryAccess); }
	public List<Player> m_6907_() { return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }

	public void putNonPlayerEntity(int id, Entity entity) {
		m_171642_(id, Entity.RemovalReason.DISCARDED);
		entity.m_20234_(id);
		addEntityToMap(entity);
	}

	public void m_171642_(int id, Entity.RemovalReason reason) {
		Entity entity = entities.remove(id);
		if (entity != null) entity.m_142467_(reason);
	}

	public float m_7717_(Direction direction, boolean shade) {
		return !shade ? 1.0F : switch (direction) { case DOWN -> 0.5F; case UP -> 1.0F; case NORTH, SOUTH -> 0.8F; default -> 0.6F; };
	}

	/**
	 * Particles are only recorded in the list, where Minecraft's passes them on to be drawn.
	 */
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		particles.add(new Particle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
	}

	public void tick(BooleanSupplier hasTimeLeft) {
		gameTime++;
		tickEntities();
	}

	public record Particle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}
}
