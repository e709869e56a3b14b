// Stand-in for Minecraft's LivingEntity: effects, hands, gravity and movement on the server.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
	private ItemStack mainHand = ItemStack.f_41583_;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); f_19793_ = 0.6F; }
	protected void m_8097_() {}
	protected void m_7378_(CompoundTag tag) {}
	protected void m_7380_(CompoundTag tag) {}
	/**
	 * Replaces any instance of the same effect outright; Minecraft merges it with the one already
	 * active.
	 */
	public boolean m_7292_(MobEffectInstance effect) { activeEffects.put(effect.m_19544_(), effect); return true; }
	public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
	public ItemStack m_21120_(InteractionHand hand) { return mainHand; }
	public void m_21008_(InteractionHand hand, ItemStack stack) { mainHand = stack; }
	public boolean m_6087_() { return !m_213877_(); }
	public void m_8119_() { super.m_8119_(); m_8107_(); }

	public void m_8107_() {
		activeEffects.values().removeIf(effect -> !effect.m_19552_());
		if (!m_9236_().f_46443_) m_7023_(Vec3.f_82478_);
	}

	public void m_7023_(Vec3 input) {
		m_6478_(MoverType.SELF, m_20184_());
		// Ground friction is fixed at 0.546, that is 0.6 × 0.91; Minecraft takes the 0.6 from the
		// block below.
		double friction = m_20096_() ? 0.546 : 0.91;
		m_20334_(m_20184_().f_82479_ * friction, (m_20184_().f_82480_ - 0.08) * 0.98, m_20184_().f_82481_ * friction);
	}
}
