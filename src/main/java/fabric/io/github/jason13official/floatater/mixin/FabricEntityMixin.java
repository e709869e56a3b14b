/*
 * Lets every entity collide with and ride moving structures. Collision is handed entirely to
 * StructureCollisionHelper; a structure the collision reports becomes the attached grid, and while
 * attached, move combines the entity's own motion with the grid's last movement, except for
 * players whose field_7479 ability flag is set. Each baseTick counts the attachment down and drops
 * it when the count ends or its carrier is removed, and a stored UUID is looked up in the level
 * for a limited number of ticks to restore an attachment. The lerp targets return the current
 * position and rotation.
 */
package fabric.io.github.jason13official.floatater.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import fabric.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import fabric.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import fabric.io.github.jason13official.floatater.api.common.util.CollideResult;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureCollisionHelper;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class FabricEntityMixin implements IEntityInterpolation {

    @Shadow public abstract double method_23317();
    @Shadow public abstract double method_23318();
    @Shadow public abstract double method_23321();
    @Shadow public abstract float method_36455();
    @Shadow public abstract float method_36454();
    @Shadow public abstract class_1937 method_37908();

    @Shadow public abstract class_238 method_5829();

    @Shadow public abstract boolean method_24828();

    @Shadow @Deprecated public abstract float method_49476();
    /**
     * Number of baseTick calls an attachment lasts after the last collision that reported the
     * grid; each such collision restarts it.
     */
    @Unique
    private static final int floatater$ATTACHED_GRID_TIMEOUT = 30;

    @Unique
    private MovingStructure floatater$attachedGrid;

    /**
     * Counts down in baseTick; the step that reaches 0 clears floatater$attachedGrid.
     */
    @Unique
    private int floatater$attachedGridTimeout;

    /**
     * UUID of a grid to reattach to once the level can resolve it; cleared on success, on expiry,
     * or once another attachment exists.
     */
    @Unique
    private UUID floatater$reloadAttachedGrid;

    /**
     * Remaining lookup attempts for that UUID; no lookup runs while it is 0.
     */
    @Unique
    private int floatater$reloadAttachedGridTimeout;

    /**
     * Only read in this class, through floatater$ignoreGridCollision.
     */
    @Unique
    private boolean floatater$ignoreGridCollision;

    @Override
    public boolean floatater$ignoreGridCollision() {
        return floatater$ignoreGridCollision;
    }

    @Override
    public double lerpTargetX() {
        return method_23317();
    }

    @Override
    public double lerpTargetY() {
        return method_23318();
    }

    @Override
    public double lerpTargetZ() {
        return method_23321();
    }

    @Override
    public float lerpTargetXRot() {
        return method_36455();
    }

    @Override
    public float lerpTargetYRot() {
        return method_36454();
    }

    @Shadow private boolean field_5952;

    @Shadow public boolean field_5992;

    @Shadow public boolean field_36331;

    @Inject(at = @At(value = "HEAD"), method = "move")
    private void floatater$addGridMovement(class_1313 movementType, class_243 vec3d, CallbackInfo ci, @Local(argsOnly = true)LocalRef<class_243> localRef) {
        var entity = (class_1297) (Object) this;
        if (floatater$attachedGrid != null && (!(entity instanceof class_1657 player) || !player.method_31549().field_7479)) {
            localRef.set(vec3d.method_1019(floatater$attachedGrid.getLastMovement()));
        }
    }

    /**
     * Cancels the method's own collision: the helper's movement becomes the return value. A
     * non-null subGrid attaches the entity and restarts the count at 30; a null one leaves any
     * existing attachment to run down.
     */
    @Inject(at = @At("HEAD"), method = "collide", cancellable = true)
    private void floatater$gridAwareCollide(class_243 vec, CallbackInfoReturnable<class_243> cir) {
        var collideResult = floatater$collide(vec);
        if (collideResult.subGrid() != null) {
            floatater$attachedGrid = collideResult.subGrid();
            floatater$attachedGridTimeout = floatater$ATTACHED_GRID_TIMEOUT;
        }
        cir.setReturnValue(collideResult.movement());
    }

    /**
     * Runs right after move first writes verticalCollisionBelow and rewrites it while attached: it
     * becomes true only when field_5992 is set and vec's field_1351 is below the grid's, e.g. -0.2
     * against 0.1 gives true, 0.3 against 0.1 gives false.
     */
    @Inject(at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/Entity;verticalCollisionBelow:Z", ordinal = 0, shift = At.Shift.AFTER), method = "move")
    private void floatater$fixVerticalCollisionBelow(class_1313 movementType, class_243 vec, CallbackInfo ci) {
        if (floatater$attachedGrid != null) {
            var gridMovement = floatater$attachedGrid.getLastMovement();
            field_36331 = field_5992 && vec.field_1351 < gridMovement.field_1351;
        }
    }

    @Inject(at = @At("HEAD"), method = "baseTick")
    private void floatater$baseTick(CallbackInfo ci) {
        // With 30 left, the thirtieth call clears the attachment unless a collision restarted the
        // count; before that a removed carrier clears it early.
        if (floatater$attachedGridTimeout > 0) {
            if (--floatater$attachedGridTimeout == 0) {
                floatater$attachedGrid = null;
            } else if (floatater$attachedGrid != null && floatater$attachedGrid.carrier().method_31481()) {
                floatater$attachedGrid = null;
            }
        }
        // A found structure attaches and clears the request; otherwise one attempt is used, and
        // the request is dropped when attempts reach 0 or an attachment already exists.
        if (floatater$reloadAttachedGrid != null && floatater$reloadAttachedGridTimeout > 0) {
            // The level must implement MovingStructureAccessor; the base level mixin returns null,
            // so only client and server levels can resolve the UUID.
            var subGrid = ((MovingStructureAccessor)method_37908()).floatater$getStructure(floatater$reloadAttachedGrid);
            if (subGrid != null) {
                floatater$attachedGrid = subGrid;
                floatater$reloadAttachedGrid = null;
                floatater$reloadAttachedGridTimeout = 0;
            } else if (--floatater$reloadAttachedGridTimeout == 0 || floatater$attachedGrid != null) {
                floatater$reloadAttachedGrid = null;
            }
        }
    }

    @Unique
    private CollideResult floatater$collide(class_243 vec3) {
        class_1297 entity = (class_1297) (Object) this;
        // Passes the entity's current box, level and the shadowed method_24828 and method_49476
        // values, so the helper works from this tick's state.
        return StructureCollisionHelper.collide(entity, vec3, method_5829(), method_37908(), method_24828(), method_49476());
    }


}
