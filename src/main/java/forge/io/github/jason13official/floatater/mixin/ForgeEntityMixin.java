/*
 * Makes every entity collide against moving structures and ride along with the one it last
 * touched. collide, called from move, swaps in StructureCollisionHelper's result and records the
 * structure it hit as the attached grid. Later move calls add that grid's last movement first and
 * correct the below-collision flag. baseTick ages the attachment out and can restore one from a
 * saved UUID. All state lives in per-entity @Unique fields, so each entity tracks its own
 * attachment.
 */
package forge.io.github.jason13official.floatater.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import common.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.api.common.util.CollideResult;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import common.io.github.jason13official.floatater.impl.common.grid.StructureCollisionHelper;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets an entity ride a moving structure by adding the structure's last movement to its own. The
 * link lapses after a tick timeout.
 */
@Mixin(Entity.class)
public abstract class ForgeEntityMixin implements IEntityInterpolation {

    @Shadow public abstract double m_20185_();
    @Shadow public abstract double m_20186_();
    @Shadow public abstract double m_20189_();
    @Shadow public abstract float m_146909_();
    @Shadow public abstract float m_146908_();
    @Shadow public abstract Level m_9236_();

    @Shadow public abstract AABB m_20191_();

    @Shadow public abstract boolean m_20096_();

    @Shadow @Deprecated public abstract float m_274421_();
    /**
     * Ticks an attachment lasts without a new grid collision. Each collide that reports a sub grid
     * resets it.
     */
    @Unique
    private static final int floatater$ATTACHED_GRID_TIMEOUT = 30;

    /**
     * The structure this entity currently rides, or null. collide or the UUID reload sets it, and
     * baseTick clears it.
     */
    @Unique
    private MovingStructure floatater$attachedGrid;

    /**
     * Ticks left before the attachment is dropped; 0 means no countdown is running.
     */
    @Unique
    private int floatater$attachedGridTimeout;

    /**
     * UUID of a structure to re-attach to once the level can find it. It is retried each tick
     * while floatater$reloadAttachedGridTimeout stays positive.
     */
    @Unique
    private UUID floatater$reloadAttachedGrid;

    /**
     * Lookup attempts left for floatater$reloadAttachedGrid; each failed lookup in baseTick uses
     * one.
     */
    @Unique
    private int floatater$reloadAttachedGridTimeout;

    @Unique
    private boolean floatater$ignoreGridCollision;

    @Override
    public boolean floatater$ignoreGridCollision() {
        return floatater$ignoreGridCollision;
    }

    /**
     * The lerp targets are just the current position and rotation from the shadowed getters.
     */
    @Override
    public double lerpTargetX() {
        return m_20185_();
    }

    @Override
    public double lerpTargetY() {
        return m_20186_();
    }

    @Override
    public double lerpTargetZ() {
        return m_20189_();
    }

    @Override
    public float lerpTargetXRot() {
        return m_146909_();
    }

    @Override
    public float lerpTargetYRot() {
        return m_146908_();
    }

    @Shadow private boolean f_19861_;

    @Shadow public boolean f_19863_;

    @Shadow public boolean f_201939_;

    /**
     * Replaces the move argument with its m_82549_ combination with the grid's last movement.
     * Players whose m_150110_().f_35935_ is true are left unchanged.
     */
    @Inject(at = @At(value = "HEAD"), method = "move")
    private void floatater$addGridMovement(MoverType movementType, Vec3 vec3d, CallbackInfo ci, @Local(argsOnly = true)LocalRef<Vec3> localRef) {
        var entity = (Entity) (Object) this;
        // This runs at HEAD and the LocalRef replaces the argument itself, so the grid movement is
        // in place before anything in move reads the vector.
        if (floatater$attachedGrid != null && (!(entity instanceof Player player) || !player.m_150110_().f_35935_)) {
            localRef.set(vec3d.m_82549_(floatater$attachedGrid.getLastMovement()));
        }
    }

    /**
     * Always cancels the original collide and returns the helper's movement. A result that reports
     * a sub grid attaches to it and restarts the timeout.
     */
    @Inject(at = @At("HEAD"), method = "collide", cancellable = true)
    private void floatater$gridAwareCollide(Vec3 vec, CallbackInfoReturnable<Vec3> cir) {
        // move passes its movement here. When the attached grid's motion was added at HEAD, the
        // helper therefore sees the combined vector.
        var collideResult = floatater$collide(vec);
        // A null sub grid leaves the current attachment and its countdown as they are, so the
        // entity keeps riding until the timeout runs out.
        if (collideResult.subGrid() != null) {
            floatater$attachedGrid = collideResult.subGrid();
            floatater$attachedGridTimeout = floatater$ATTACHED_GRID_TIMEOUT;
        }
        cir.setReturnValue(collideResult.movement());
    }

    /**
     * Runs right after the first write of verticalCollisionBelow in move. It is true only if
     * f_19863_ is set and vec's y is below the grid's. For example, grid -0.1 and vec -0.3 gives
     * true; vec 0 gives false.
     */
    @Inject(at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/Entity;verticalCollisionBelow:Z", ordinal = 0, shift = At.Shift.AFTER), method = "move")
    private void floatater$fixVerticalCollisionBelow(MoverType movementType, Vec3 vec, CallbackInfo ci) {
        if (floatater$attachedGrid != null) {
            var gridMovement = floatater$attachedGrid.getLastMovement();
            f_201939_ = f_19863_ && vec.f_82480_ < gridMovement.f_82480_;
        }
    }

    /**
     * Counts the attachment down once per tick and drops it at zero, or earlier once the carrier's
     * m_213877_ is true. An attachment restored from the reload UUID sets no timeout, so it
     * stays until a collide starts one.
     */
    @Inject(at = @At("HEAD"), method = "baseTick")
    private void floatater$baseTick(CallbackInfo ci) {
        if (floatater$attachedGridTimeout > 0) {
            // The decrement comes before the test. A timeout of 30 set by collide reaches 0 on the
            // 30th baseTick without another grid hit, and the grid is dropped then.
            if (--floatater$attachedGridTimeout == 0) {
                floatater$attachedGrid = null;
            } else if (floatater$attachedGrid != null && floatater$attachedGrid.carrier().m_213877_()) {
                floatater$attachedGrid = null;
            }
        }
        // Stops retrying when the structure is found, when the timeout reaches zero, or when
        // another attachment already exists. The counter only decreases on a failed lookup.
        if (floatater$reloadAttachedGrid != null && floatater$reloadAttachedGridTimeout > 0) {
            // Only the client and server level mixins can return a structure. Any other level
            // answers null, so the retry just counts down.
            var subGrid = ((MovingStructureAccessor)m_9236_()).floatater$getStructure(floatater$reloadAttachedGrid);
            // Finding the structure ends the retry and attaches without starting
            // floatater$attachedGridTimeout.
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
    private CollideResult floatater$collide(Vec3 vec3) {
        Entity entity = (Entity) (Object) this;
        // Passes the movement along with the entity's m_20191_ box, its level, its m_20096_ flag
        // and its m_274421_ value, all from the shadowed getters.
        return StructureCollisionHelper.collide(entity, vec3, m_20191_(), m_9236_(), m_20096_(), m_274421_());
    }


}
