// Stand-in for Minecraft's Projectile: owner, what it may hit, hit dispatch.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
	protected void m_7378_(CompoundTag tag) {}
	protected void m_7380_(CompoundTag tag) {}
	public void m_5602_(Entity owner) { this.owner = owner; }
	protected boolean m_5603_(Entity target) { return target.m_6087_() && target != owner; }
	protected void m_5790_(EntityHitResult result) {}
	/**
	 * Block hits go nowhere; Minecraft passes them to a block-hit handler.
	 */
	protected void m_6532_(HitResult result) { if (result instanceof EntityHitResult entityHit) m_5790_(entityHit); }
}
