// Stand-in for Minecraft's ThrowableProjectile: flies each tick with gravity and drag, hitting blocks and entities.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) { this(type, level); m_6034_(x, y, z); }
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity owner, Level level) {
		this(type, owner.m_20185_(), owner.m_146892_().f_82480_ - 0.1, owner.m_20189_(), level);
		m_5602_(owner);
	}
	protected void m_8097_() {}

	public void m_8119_() {
		super.m_8119_();
		Vec3 from = m_20182_(), motion = m_20184_();
		HitResult hit = m_9236_().m_45547_(new ClipContext(from, from.m_82549_(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		Vec3 to = hit.m_82450_();
		for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82369_(motion).m_82400_(1), this::m_5603_)) {
			Optional<Vec3> point = entity.m_20191_().m_82400_(0.3).m_82371_(from, to);
			if (point.isPresent() && (!(hit instanceof EntityHitResult) || from.m_82557_(point.get()) < from.m_82557_(hit.m_82450_()))) hit = new EntityHitResult(entity, point.get());
		}
		if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
		m_146884_(from.m_82549_(motion));
		// Drag is always 0.99; Minecraft uses 0.8 in water.
		m_20256_(motion.m_82490_(0.99).m_82520_(0, -0.03, 0));
	}
}
