/*
 * Provides a thrown projectile that, on hitting a living entity, applies a mob effect and, on any
 * hit, bursts into item particles and disappears. The burst is entity event 3, which clients turn
 * into particles; a StructureCarrier sends the same event when a moving structure absorbs one of
 * these projectiles.
 */
package common.io.github.jason13official.floatater.impl.common.entity;

import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownSlimeball extends ThrowableItemProjectile {

    public ThrownSlimeball(EntityType<? extends ThrownSlimeball> entityType, double x, double y, double z, Level level) {
        super(entityType, x, y, z, level);
    }

    public ThrownSlimeball(EntityType<? extends ThrownSlimeball> entityType, LivingEntity owner, Level level) {
        super(entityType, owner, level);
    }

    public ThrownSlimeball(EntityType<? extends ThrownSlimeball> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * These two constructors fill in the mod's registered SLIME_BALL entity type.
     */
    public ThrownSlimeball(Level level, LivingEntity owner) {
        super(ModEntities.SLIME_BALL, owner, level);
    }

    public ThrownSlimeball(Level level, double x, double y, double z) {
        super(ModEntities.SLIME_BALL, x, y, z, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42518_;
    }

    @Override
    public void m_7822_(byte id) {
        // Each of the eight particles gets a random velocity per axis within plus or minus 0.04,
        // half the spread.
        if (id == 3) {
            double spread = 0.08;
            for (int i = 0; i < 8; i++) {
                this.m_9236_().m_7106_(
                        new ItemParticleOption(ParticleTypes.f_123752_, this.m_7846_()),
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        (this.f_19796_.m_188501_() - 0.5) * spread,
                        (this.f_19796_.m_188501_() - 0.5) * spread,
                        (this.f_19796_.m_188501_() - 0.5) * spread);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        if (hitResult.m_82443_() instanceof LivingEntity livingEntity) {
            // Lasts 80 ticks, four seconds at the normal 20 ticks per second, at amplifier 1, the
            // effect's second level.
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        // Only the server broadcasts the burst and removes the projectile, so clients see the
        // particles once.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte) 3);
            this.m_146870_();
        }
    }
}
