// Stand-in for Minecraft's Level: block storage, neighbour updates, redstone signal, entities; the biome is swamp where x + z > 0, else plains.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import it.unimi.dsi.fastutil.ints.*;
import it.unimi.dsi.fastutil.longs.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;

public abstract class Level implements CollisionGetter {
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final RegistryAccess registryAccess;
	private final GameRules gameRules = new GameRules();
	private final WorldBorder worldBorder = new WorldBorder();
	private final Holder<Biome> plains, swamp;
	private final Long2ObjectMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();
	protected final Int2ObjectMap<Entity> entities = new Int2ObjectLinkedOpenHashMap<>();
	protected long gameTime;

	protected Level(boolean clientSide, RegistryAccess registryAccess) {
		f_46443_ = clientSide;
		this.registryAccess = registryAccess;
		plains = biome("plains");
		swamp = biome("swamp");
	}

	private Holder<Biome> biome(String name) { return registryAccess.m_175515_(Registries.f_256952_).m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name))).orElseThrow(); }

	public boolean m_5776_() { return f_46443_; }
	public RegistryAccess m_9598_() { return registryAccess; }
	public GameRules m_46469_() { return gameRules; }
	public RandomSource m_213780_() { return f_46441_; }
	/**
	 * Fixed values here; Minecraft takes height and minimum from the dimension type.
	 */
	public int m_141928_() { return 384; }
	public int m_141937_() { return -64; }
	public Holder<Biome> m_204166_(BlockPos pos) { return pos.m_123341_() + pos.m_123343_() > 0 ? swamp : plains; }
	public WorldBorder m_6857_() { return worldBorder; }
	/**
	 * Never null, so every column counts as loaded.
	 */
	public BlockGetter m_7925_(int chunkX, int chunkZ) { return this; }
	public float m_7717_(Direction direction, boolean shade) { return 1.0F; }
	public abstract List<? extends Player> m_6907_();
	/**
	 * Schedules nothing; Minecraft queues a block tick.
	 */
	public void m_186460_(BlockPos pos, Block block, int delay) {}
	public boolean m_7967_(Entity entity) { return false; }
	public void m_7605_(Entity entity, byte id) {}
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

	public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_()); }

	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		BlockState old = m_8055_(pos);
		if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_() || old == state) return false;
		blocks.put(pos.m_121878_(), state);
		// Only notifies neighbours; Minecraft also calls onPlace and onRemove, runs shape updates
		// unless flag 16 is set, and sends the change to clients.
		if (!f_46443_ && (flags & 1) != 0) for (Direction d : Direction.values()) m_8055_(pos.m_121945_(d)).m_60690_(this, pos.m_121945_(d), old.m_60734_(), pos, false);
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

	public boolean m_276867_(BlockPos pos) {
		// Reads only each neighbour's own signal; Minecraft also counts power conducted through
		// solid neighbours.
		for (Direction d : Direction.values()) if (m_8055_(pos.m_121945_(d)).m_60746_(this, pos.m_121945_(d), d) > 0) return true;
		return false;
	}

	protected boolean addEntityToMap(Entity entity) { return !entity.m_213877_() && entities.putIfAbsent(entity.m_19879_(), entity) == null; }
	public Entity m_6815_(int id) { return entities.get(id); }
	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) { return m_45976_(Entity.class, box).stream().filter(e -> e != except && predicate.test(e)).toList(); }
	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return entities.values().stream().filter(e -> type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)).map(type::cast).toList();
	}

	public List<VoxelShape> m_183134_(Entity entity, AABB box) {
		return m_6249_(entity, box.m_82400_(1.0E-7), Entity::m_5829_).stream().map(e -> Shapes.m_83064_(e.m_20191_())).toList();
	}

	protected void tickEntities() {
		for (Entity entity : List.copyOf(entities.values())) {
			if (entity.m_213877_()) continue;
			entity.m_146867_();
			entity.m_8119_();
		}
		entities.values().removeIf(Entity::m_213877_);
	}
}
