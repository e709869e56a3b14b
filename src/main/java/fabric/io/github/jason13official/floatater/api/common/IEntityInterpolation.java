/*
 * Interface whose defaults return zero for interpolation targets and false for ignoring grid
 * collision, while method_5759 throws unless an implementing class overrides it.
 */
package fabric.io.github.jason13official.floatater.api.common;

public interface IEntityInterpolation {

    /**
     * Throws UnsupportedOperationException, so an implementor without an override fails when this
     * is called instead of doing nothing.
     */
    default void method_5759(double x, double y, double z, float yaw, float pitch, int posRotationIncrements, boolean teleport) {
        throw new UnsupportedOperationException("Entity.class Mixins should have these methods overridden.");
    }

    default double lerpTargetX() {
        return 0.0;
    }

    default double lerpTargetY() {
        return 0.0;
    }

    default double lerpTargetZ() {
        return 0.0;
    }

    default float lerpTargetXRot() {
        return 0.0F;
    }

    default float lerpTargetYRot() {
        return 0.0F;
    }

    /**
     * Returns false unless it is overridden.
     */
    default boolean floatater$ignoreGridCollision() {
        return false;
    }

}
