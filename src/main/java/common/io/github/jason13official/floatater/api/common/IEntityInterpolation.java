/*
 * Adds interpolation accessors to entities through default methods: lerpTo throws unless
 * overridden, every lerp target getter returns zero, and grid collision is not ignored by default.
 */
package common.io.github.jason13official.floatater.api.common;

/**
 * This is an interface to extend {@link net.minecraft.world.entity.Entity} with interpolation.
 */
public interface IEntityInterpolation {

	@SuppressWarnings("unused")
	default void lerpTo(double x, double y, double z, float xRot, float yRot, int lerpSteps, boolean teleport) {
		// Any class using this interface must override lerpTo, because calling this default fails
		// at runtime.
		throw new UnsupportedOperationException("Entity.class Mixins should have these methods overridden.");
	}

	default double lerpTargetX() {
		return 0D;
	}

	default double lerpTargetY() {
		return 0D;
	}

	default double lerpTargetZ() {
		return 0D;
	}

	default float lerpTargetXRot() {
		return 0F;
	}

	default float lerpTargetYRot() {
		return 0F;
	}

	default boolean floatater$ignoreGridCollision() {
		return false;
	}
}
