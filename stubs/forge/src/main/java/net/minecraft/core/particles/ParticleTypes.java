// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
	/**
	 * These are bare instances, not registered by name as they are in Minecraft.
	 */
	public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>();
	public static final SimpleParticleType f_123796_ = new SimpleParticleType();
}
