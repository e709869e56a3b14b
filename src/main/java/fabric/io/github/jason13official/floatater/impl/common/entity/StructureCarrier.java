/*
 * Carries a MovingStructure of captured blocks as an entity and moves it along a tracked direction
 * at a tracked speed. Each tick, method_5773 first hands the blocks to StructureBlocks.tick. It
 * then picks tickClient or tickServer from method_37908().method_8608(). tickServer walks the
 * state enum, counting stateTimer down, until the blocks are written back and the entity removes
 * itself. tickClient only eases the position toward targets set by method_5759. Block data reaches
 * players through AddMovingStructurePacket and is saved and loaded as NBT in method_5652 and
 * method_5749.
 */
package fabric.io.github.jason13official.floatater.impl.common.entity;

import fabric.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureCollider;
import fabric.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import fabric.io.github.jason13official.floatater.platform.Services;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Server state machine MOVING → STOPPING → PLACING → DONE. Blocks are re-placed in PLACING and the
 * entity is removed in DONE.
 */
public class StructureCarrier extends class_1297 implements IEntityInterpolation {

    /**
     * With 2 steps the first update moves halfway (delta 1/2) and the second lands exactly on the
     * target (delta 1/1).
     */
    public static final int LERP_STEPS = 2;

    /**
     * Ticks spent in STOPPING before PLACING begins; both the collider stop in tickMoving and
     * triggerCollision use it.
     */
    private static final int STOP_DELAY_TICKS = 5;
    /**
     * Compared against squared distance; 256 blocks.
     */
    private static final double SYNC_RANGE_SQ = 256.0 * 256.0;
    /**
     * Ticks spent in PLACING before the blocks are written; it is also the fallback timer when a
     * saved state name cannot be read.
     */
    private static final int PLACE_DELAY_TICKS = 2;

    // NBT type id of a string tag
    private static final int TAG_STRING = 8;

    /**
     * Kept in the tracked data rather than a field, so getMovementDirection reads the same value
     * on both branches; method_5693 registers its default.
     */
    private static final class_2940<class_2350> MOVEMENT_DIRECTION = class_2945.method_12791(StructureCarrier.class, class_2943.field_13321);
    /**
     * Blocks per tick along the direction; 0 means stopped and sends tickMoving straight to
     * PLACING.
     */
    private static final class_2940<Float> MOVEMENT_SPEED = class_2945.method_12791(StructureCarrier.class, class_2943.field_13320);

    private MovingStructure structure;
    /**
     * Non-null only between setMovement and clearMovement; tickMoving treats null as stopped.
     */
    private StructureCollider movementCollider;
    /**
     * Set by method_5759 and dropped by tickClient when its steps reach zero; while it is present,
     * the lerpTarget getters return its target.
     */
    private PosInterpolationTarget posInterpolationTarget;
    /**
     * Read only by tickServer; a new carrier starts MOVING, and method_5749 may overwrite it.
     */
    private MovementState state = MovementState.MOVING;
    /**
     * Decremented before it is tested, so a value of 5 fires on the fifth tick in that state.
     */
    private int stateTimer;

    public StructureCarrier(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        {
            // When method_8608 is true the structure comes from the overridable
            // createClientStructure; both paths start with the empty blocks MovingStructure is
            // built with.
            this.structure = level.method_8608() ? createClientStructure(level) : new MovingStructure(level, this);
        }
        this.field_5960 = true;
    }

    protected MovingStructure createClientStructure(class_1937 level) {
        return new MovingStructure(level, this);
    }

    /**
     * Stores both values in tracked data and rebuilds the collider for the new direction from the
     * blocks held now.
     */
    public void setMovement(class_2350 direction, float speed) {
        this.method_5841().method_12778(MOVEMENT_DIRECTION, direction);
        this.method_5841().method_12778(MOVEMENT_SPEED, speed);
        // The collider is derived from the current blocks, so setBlocks must come before
        // setMovement. Both spawnCarrier and method_5749 keep that order.
        this.movementCollider = StructureCollider.generate(this.structure.getBlocks(), direction);
    }

    /**
     * Direction is left as it was, so getMovementDirection still reports the last heading to
     * StructureBlocks.tick and to method_5652.
     */
    public void clearMovement() {
        this.method_5841().method_12778(MOVEMENT_SPEED, 0.0F);
        this.movementCollider = null;
    }

    public MovingStructure structure() {
        return structure;
    }

    public void setStructure(MovingStructure structure) {
        this.structure = structure;
    }

    @Override
    public void method_5814(double x, double y, double z) {
        super.method_5814(x, y, z);
        // structure is assigned only after the super constructor returns, so a call made during it
        // sees null.
        if (this.structure != null) this.structure.updatePosition(x, y, z);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Read once and passed to every MovingTickable block this tick.
        class_2350 direction = this.getMovementDirection();
        // Runs before the state step, so blocks tick in every state, and the origin is the
        // position from before this tick's move.
        this.structure.getBlocks().tick(method_37908(), method_19538(), direction);
        if (this.method_37908().method_8608()) {
            this.tickClient();
        } else {
            this.tickServer();
        }
    }

    private void tickClient() {
        if (this.posInterpolationTarget != null) {
            this.posInterpolationTarget.applyLerpStep(this);
            // Once the steps run out, the lerpTarget getters fall back to the current position.
            if (--this.posInterpolationTarget.steps == 0) {
                this.posInterpolationTarget = null;
            }
        }
    }

    private void tickServer() {
        switch (this.state) {
            case MOVING -> this.tickMoving();
            case STOPPING -> this.tickStopping();
            case PLACING -> this.tickPlacing();
            // DONE only removes the entity; the blocks were already written during PLACING.
            case DONE -> this.method_31472();
        }
    }

    private void tickMoving() {
        class_2350 direction = this.getMovementDirection();
        float speed = this.getMovementSpeed();

        // Zero speed or no collider, for example after clearMovement, skips STOPPING and goes
        // directly to PLACING.
        if (speed == 0.0F || this.movementCollider == null) {
            this.transitionTo(MovementState.PLACING, PLACE_DELAY_TICKS);
            return;
        }

        class_243 currentPos = this.method_19538();
        // Moves speed blocks along the direction's unit step; for example, UP at 0.5 from y 10.0
        // gives y 10.5.
        class_243 nextPos = currentPos.method_1031(direction.method_10148() * speed, direction.method_10164() * speed, direction.method_10165() * speed);

        // Both positions are reduced to the leading cell: the floor cell for negative directions,
        // one cell ahead for positive ones unless the position is whole along the axis.
        class_2338 currentPosNormalized = this.getCollidingPos(currentPos, direction);
        class_2338 nextPosNormalized = this.getCollidingPos(nextPos, direction);
        // Mutable walker starting at the current leading cell; that cell itself is never tested.
        class_2338.class_2339 check = currentPosNormalized.method_25503();

        // Walks cell by cell, so a speed above 1 cannot jump over an obstacle. Example: EAST from
        // x 4.8 to 5.1 gives leading cells 5 → 6. If 6 collides, the stop position is 5.
        while (!check.equals(nextPosNormalized)) {
            check.method_10098(direction);
            if (this.movementCollider.checkCollision(this.method_37908(), check)) {
                // Stepping back one cell from the colliding cell gives the last free leading cell.
                // The carrier snaps to its whole corner, dropping any fraction, so the later
                // placement lands on the grid.
                class_2338 stopPos = check.method_10079(direction, -1);
                this.method_33574(class_243.method_24954(stopPos));
                this.clearMovement();
                this.transitionTo(MovementState.STOPPING, STOP_DELAY_TICKS);
                return;
            }
        }
        // Reached when every cell up to the next leading cell is clear, including when both
        // positions share a leading cell and the loop never runs.
        this.method_33574(nextPos);

        // Checks both the current and the next box, each grown by 1, so a ball entering the path
        // this tick is not missed.
        this.collideAtCurrent();
        // This still runs when collideAtCurrent has already stopped the carrier; a ball found here
        // is burst and discarded, but triggerCollision leaves the state as it is.
        this.collideAtNext();
    }

    private void collideAtCurrent() {
        this.collideWithSlimeballs(this.structure.getKnownBoundingBox());
    }

    private void collideAtNext() {
        this.collideWithSlimeballs(this.structure.getNextBoundingBox());
    }

    /**
     * Looks up each ball's cell in the structure relative to the carrier's block cell, so only a
     * ball sitting inside a non-air block of the structure counts.
     */
    private void collideWithSlimeballs(class_238 boundingBox) {
        for (ThrownSlimeball slimeball : this.method_37908().method_18467(ThrownSlimeball.class, boundingBox.method_1014(1))) {
            class_2338 slimeballPos = slimeball.method_24515();
            // The lookup uses block offsets from the carrier's block position. Balls whose cell
            // passes method_26215 are skipped.
            class_2338 relativePos = slimeballPos.method_10059(this.method_24515());
            class_2680 blockState = this.structure.getBlocks().getBlockState(relativePos.method_10263(), relativePos.method_10264(), relativePos.method_10260());
            if (blockState.method_26215()) continue;
            // Event 3 is the burst that ThrownSlimeball handles.
            this.method_37908().method_8421(slimeball, (byte) 3);
            slimeball.method_31472();
            this.triggerCollision();
            // Only the first matching ball is used; any others are left for a later tick.
            return;
        }
    }

    private void tickStopping() {
        // Decrement-then-compare means STOP_DELAY_TICKS of 5 gives five STOPPING ticks; a timer
        // loaded at 0 or below moves on at once.
        if (--this.stateTimer <= 0) {
            this.transitionTo(MovementState.PLACING, PLACE_DELAY_TICKS);
        }
    }

    private void tickPlacing() {
        if (--this.stateTimer <= 0) {
            // Runs STOP_DELAY_TICKS + PLACE_DELAY_TICKS ticks after a collision. Removal happens
            // on the following DONE tick.
            this.structure.getBlocks().place(this.method_24515(), this.method_37908());
            // The timer value is unused by DONE, which only removes the entity.
            this.transitionTo(MovementState.DONE, 0);
        }
    }

    private void transitionTo(MovementState newState, int timer) {
        this.state = newState;
        this.stateTimer = timer;
    }

    /**
     * Worked cases: EAST at x 4.8 gives blockPos 4, and the fraction is non-zero, so the result is
     * 5. EAST at x 5.0 stays 5. WEST at x 4.8 stays 4. On negative coordinates the remainder is
     * negative but still non-zero, so the same rule holds.
     */
    private class_2338 getCollidingPos(class_243 pos, class_2350 direction) {
        class_2338 blockPos = class_2338.method_49638(pos);
        return direction.method_10171() == class_2350.class_2352.field_11056 && pos.method_18043(direction.method_10166()) % 1 != 0
                ? blockPos.method_10093(direction) : blockPos;
    }

    @Override
    protected void method_5693() {
        // A fresh carrier has speed 0, so unless setMovement runs first, its first tickServer call
        // sends it to PLACING.
        this.field_6011.method_12784(MOVEMENT_DIRECTION, class_2350.field_11043);
        this.field_6011.method_12784(MOVEMENT_SPEED, 0F);
    }

    @Override
    protected void method_5749(class_2487 compoundTag) {
        // Looks blocks up through the level's registry access. A missing "blocks" compound reads
        // as an empty tag, which decode turns into size 0.
        StructureBlocks blocks = StructureBlocks.decode(
                this.method_37908().method_30349().method_46762(class_7924.field_41254),
                compoundTag.method_10562("blocks")
        );
        this.structure.setBlocks(blocks);

        // A name that matches no registered biome leaves the structure with the biome taken from
        // the carrier's position when it was built.
        if (compoundTag.method_10573("biome", TAG_STRING)) {
            this.method_37908().method_30349().method_30530(class_7924.field_41236)
                    .method_40264(class_5321.method_29179(class_7924.field_41236,
                            new class_2960(compoundTag.method_10558("biome"))))
                    .ifPresent(this.structure::setBiome);
        }
        // A missing key clears movement. A present but unparseable value leaves movement as it
        // was.
        if (compoundTag.method_10573("movement_direction", TAG_STRING)) {
            class_2350 decoded = class_2350.method_10168(compoundTag.method_10558("movement_direction"));
            if (decoded != null) {
                // A missing "movement_speed" reads as 0, which makes the next tickMoving go to
                // PLACING.
                this.setMovement(decoded, compoundTag.method_10583("movement_speed"));
            }
        } else {
            this.clearMovement();
        }
        // A missing key keeps the current state. An unknown name falls back to PLACING with the
        // full delay, so the blocks still get placed.
        if (compoundTag.method_10573("state", TAG_STRING)) {
            try {
                this.state = MovementState.valueOf(compoundTag.method_10558("state"));
                // A missing "state_timer" reads as 0, so a loaded STOPPING or PLACING state
                // advances on the next tick.
                this.stateTimer = compoundTag.method_10550("state_timer");
            } catch (IllegalArgumentException e) {
                this.state = MovementState.PLACING;
                this.stateTimer = PLACE_DELAY_TICKS;
            }
        }
    }

    @Override
    protected void method_5652(class_2487 compoundTag) {
        compoundTag.method_10566("blocks", this.structure.getBlocks().encode());
        // Written only when the biome holder has a key; otherwise "biome" is absent and a reload
        // keeps the position-based biome.
        this.structure.getBiome().method_40230()
                .ifPresent(key -> compoundTag.method_10582("biome", key.method_29177().toString()));

        // Direction is always written, so a reload calls setMovement even at speed 0. tickMoving
        // then moves on to PLACING.
        compoundTag.method_10582("movement_direction", this.getMovementDirection().method_15434());
        compoundTag.method_10548("movement_speed", this.getMovementSpeed());
        compoundTag.method_10582("state", this.state.name());
        compoundTag.method_10569("state_timer", this.stateTimer);
    }

    public float getMovementSpeed() {
        return this.method_5841().method_12789(MOVEMENT_SPEED);
    }

    public class_2350 getMovementDirection() {
        return this.method_5841().method_12789(MOVEMENT_DIRECTION);
    }

    public MovementState getState() {
        return this.state;
    }

    /**
     * Only acts while MOVING, so further hits during STOPPING do not restart the timer.
     */
    public void triggerCollision() {
        if (this.state == MovementState.MOVING) {
            this.clearMovement();
            this.transitionTo(MovementState.STOPPING, STOP_DELAY_TICKS);
        }
    }

    @Override
    public void method_5837(class_3222 serverPlayer) {
        super.method_5837(serverPlayer);
        // Sent after the base spawn handling, so every newly tracking player gets the block data
        // separately.
        this.sendStructureDataTo(serverPlayer);
    }

    private void sendStructureDataTo(class_3222 serverPlayer) {
        AddMovingStructurePacket packet = new AddMovingStructurePacket(this);
        Services.PLATFORM.S2CAddMovingStructure(packet, serverPlayer);
    }

    public void sendStructureData() {
        if (this.method_37908() instanceof class_3218 serverLevel) {
            // Built once and reused for every player in range; on a level that is not class_3218
            // nothing is sent.
            AddMovingStructurePacket packet = new AddMovingStructurePacket(this);
            // Players outside the range here get the packet through method_5837 instead.
            for (class_3222 serverPlayer : serverLevel.method_18456()) {
                if (serverPlayer.method_5858(this) < SYNC_RANGE_SQ) {
                    Services.PLATFORM.S2CAddMovingStructure(packet, serverPlayer);
                }
            }
        }
    }

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // Ignores the given steps, rotation and teleport flag, and always uses LERP_STEPS.
        this.posInterpolationTarget = new PosInterpolationTarget(LERP_STEPS, x, y, z);
    }

    @Override
    public double lerpTargetX() {
        // Without a pending target the current coordinate is the target; the Y and Z getters below
        // follow the same rule.
        return this.posInterpolationTarget != null ? this.posInterpolationTarget.targetX : this.method_23317();
    }

    @Override
    public double lerpTargetY() {
        return this.posInterpolationTarget != null ? this.posInterpolationTarget.targetY : this.method_23318();
    }

    @Override
    public double lerpTargetZ() {
        return this.posInterpolationTarget != null ? this.posInterpolationTarget.targetZ : this.method_23321();
    }

    /**
     * Saved by name in method_5652, so renaming a constant makes older saves fall back to PLACING
     * in method_5749.
     */
    public enum MovementState {
        MOVING,
        STOPPING,
        PLACING,
        DONE
    }

    /**
     * steps counts down from LERP_STEPS; tickClient decrements it after each applyLerpStep.
     */
    static class PosInterpolationTarget {
        final double targetX;
        final double targetY;
        final double targetZ;
        int steps;

        PosInterpolationTarget(int steps, double x, double y, double z) {
            this.steps = steps;
            this.targetX = x;
            this.targetY = y;
            this.targetZ = z;
        }

        void applyLerpStep(class_1297 entity) {
            // steps is never 0 here, because tickClient drops the target as soon as the count
            // reaches 0. Example: from x 8 toward 10, steps 2 gives 9, then steps 1 gives 10.
            double delta = 1.0 / this.steps;
            double newX = class_3532.method_16436(delta, entity.method_23317(), this.targetX);
            double newY = class_3532.method_16436(delta, entity.method_23318(), this.targetY);
            double newZ = class_3532.method_16436(delta, entity.method_23321(), this.targetZ);
            // Goes through the carrier's overridden method_5814, so the structure's cached
            // position follows each step.
            entity.method_5814(newX, newY, newZ);
        }
    }
}
