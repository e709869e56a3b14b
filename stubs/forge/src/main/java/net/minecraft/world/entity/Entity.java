// Stand-in for Minecraft's Entity: position, box, synced data, ticking, moving with collision, saving.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class Entity {
	private static int lastId;
	private final EntityType<?> type;
	private final Level level;
	private int id = ++lastId;
	private UUID uuid = UUID.randomUUID();
	protected final RandomSource f_19796_ = RandomSource.m_216327_();
	protected final SynchedEntityData f_19804_ = new SynchedEntityData();
	public boolean f_19811_;
	private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
	private AABB bb;
	private float yRot, xRot;
	protected float f_19793_;
	public double f_19854_, f_19855_, f_19856_;
	private boolean f_19861_;
	public boolean f_19863_, f_201939_;
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		m_8097_();
		m_6034_(0, 0, 0);
	}

	protected abstract void m_8097_();
	protected abstract void m_7378_(CompoundTag tag);
	protected abstract void m_7380_(CompoundTag tag);

	public EntityType<?> m_6095_() { return type; }
	public Level m_9236_() { return level; }
	public int m_19879_() { return id; }
	public void m_20234_(int id) { this.id = id; }
	public UUID m_20148_() { return uuid; }
	public void m_20084_(UUID uuid) { this.uuid = uuid; }
	public SynchedEntityData m_20088_() { return f_19804_; }
	public Vec3 m_20182_() { return position; }
	public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
	public double m_20185_() { return position.f_82479_; }
	public double m_20186_() { return position.f_82480_; }
	public double m_20189_() { return position.f_82481_; }
	public float m_20192_() { return type.m_20679_() * 0.85F; }
	public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }
	public float m_146908_() { return yRot; }
	public float m_146909_() { return xRot; }
	public void m_146922_(float yRot) { this.yRot = yRot; }
	public void m_146926_(float xRot) { this.xRot = xRot; }
	public Direction m_6350_() { return Direction.m_122364_(yRot); }
	/**
	 * partialTick is ignored, so the current rotation is always used; Minecraft blends in the
	 * previous tick's rotation.
	 */
	public Vec3 m_20252_(float partialTick) {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
	public Vec3 m_20184_() { return deltaMovement; }
	public void m_20256_(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
	public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
	public AABB m_20191_() { return bb; }
	public boolean m_20096_() { return f_19861_; }
	public void m_6853_(boolean onGround) { f_19861_ = onGround; }
	public float m_274421_() { return f_19793_; }
	public boolean m_5829_() { return false; }
	public boolean m_6087_() { return false; }
	public double m_20280_(Entity other) { return position.m_82557_(other.position); }
	public void m_6457_(ServerPlayer player) {}
	public void m_7822_(byte id) {}
	public void m_146870_() { m_142467_(RemovalReason.DISCARDED); }
	public void m_142467_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
	public boolean m_213877_() { return removalReason != null; }

	public void m_6034_(double x, double y, double z) {
		position = new Vec3(x, y, z);
		float half = type.m_20678_() / 2;
		bb = new AABB(x - half, y, z - half, x + half, y + type.m_20679_(), z + half);
	}
	public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
	public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); m_146867_(); }
	public void m_146867_() { f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_(); }
	public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) { m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot; }
	public void m_8119_() { m_6075_(); }
	/**
	 * Only records the previous position; Minecraft's base tick also handles fire, fluids, portals
	 * and the void.
	 */
	public void m_6075_() { m_146867_(); }

	/**
	 * The mover type is ignored, and none of Minecraft's fall damage, sneaking edge stop or
	 * block-contact callbacks happen here.
	 */
	public void m_6478_(MoverType type, Vec3 movement) {
		Vec3 moved = f_19811_ ? movement : m_20272_(movement);
		if (moved.m_82556_() > 1.0E-7) m_146884_(position.m_82549_(moved));
		boolean xCollided = Math.abs(movement.f_82479_ - moved.f_82479_) > 1.0E-5, zCollided = Math.abs(movement.f_82481_ - moved.f_82481_) > 1.0E-5;
		f_19863_ = movement.f_82480_ != moved.f_82480_;
		f_201939_ = f_19863_ && movement.f_82480_ < 0;
		m_6853_(f_201939_);
		m_20334_(xCollided ? 0 : deltaMovement.f_82479_, f_19863_ ? 0 : deltaMovement.f_82480_, zCollided ? 0 : deltaMovement.f_82481_);
	}

	private Vec3 m_20272_(Vec3 movement) {
		List<VoxelShape> entityShapes = level.m_183134_(this, bb.m_82369_(movement));
		Vec3 collided = movement.m_82556_() == 0 ? movement : m_198894_(this, movement, bb, level, entityShapes);
		boolean landed = movement.f_82480_ != collided.f_82480_ && movement.f_82480_ < 0;
		if (f_19793_ > 0 && (f_19861_ || landed) && (movement.f_82479_ != collided.f_82479_ || movement.f_82481_ != collided.f_82481_)) {
			Vec3 up = m_198894_(this, new Vec3(movement.f_82479_, f_19793_, movement.f_82481_), bb, level, entityShapes);
			Vec3 stepped = up.m_82549_(m_198894_(this, new Vec3(0, movement.f_82480_ - up.f_82480_, 0), bb.m_82383_(up), level, entityShapes));
			if (stepped.m_165925_() > collided.m_165925_()) return stepped;
		}
		return collided;
	}

	/**
	 * Unlike Minecraft, adds no world border shape to the collision list.
	 */
	public static Vec3 m_198894_(Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> entityShapes) {
		List<VoxelShape> shapes = new ArrayList<>(entityShapes);
		level.m_186434_(entity, box.m_82369_(movement)).forEach(shapes::add);
		double x = movement.f_82479_, y = movement.f_82480_, z = movement.f_82481_;
		if (y != 0) box = box.m_82386_(0, y = Shapes.m_193135_(Direction.Axis.Y, box, shapes, y), 0);
		boolean zFirst = Math.abs(x) < Math.abs(z);
		if (zFirst && z != 0) box = box.m_82386_(0, 0, z = Shapes.m_193135_(Direction.Axis.Z, box, shapes, z));
		if (x != 0) box = box.m_82386_(x = Shapes.m_193135_(Direction.Axis.X, box, shapes, x), 0, 0);
		if (!zFirst && z != 0) z = Shapes.m_193135_(Direction.Axis.Z, box, shapes, z);
		return new Vec3(x, y, z);
	}

	/**
	 * Writes only Pos and UUID; Minecraft also saves motion, rotation, fire, air, fall distance
	 * and more.
	 */
	public CompoundTag m_20240_(CompoundTag tag) {
		ListTag pos = new ListTag();
		for (double value : new double[] {m_20185_(), m_20186_(), m_20189_()}) pos.add(new NumericTag((byte) 6, value));
		tag.m_128365_("Pos", pos);
		tag.m_128362_("UUID", uuid);
		m_7380_(tag);
		return tag;
	}

	public void m_20258_(CompoundTag tag) {
		ListTag pos = tag.m_128437_("Pos", 6);
		m_6027_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
		if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
		m_7378_(tag);
	}

	public enum RemovalReason { DISCARDED }
}
