/*
 * Carries a captured block structure as an entity that the server pushes along a synced direction
 * and speed until something blocks it, then puts the blocks back into the world. A server-side
 * state machine runs MOVING, then STOPPING for five ticks, PLACING for two, then DONE, which ends
 * the entity. Movement is checked cell by cell against a collider that setMovement rebuilds from
 * the current blocks, and a slimeball touching a solid structure cell also triggers a stop. The
 * block data reaches clients by packet when a player is added and after spawning, while client
 * positions are eased toward server updates over LERP_STEPS ticks.
 */
package common.io.github.jason13official.floatater.impl.common.entity;

import common.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.grid.StructureCollider;
import common.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import common.io.github.jason13official.floatater.platform.Services;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StructureCarrier extends Entity implements IEntityInterpolation {

    /**
     * With two steps, the first client tick covers half the distance to the target and the second
     * lands on it.
     */
    public static final int LERP_STEPS = 2;

    private static final int STOP_DELAY_TICKS = 5;
    /**
     * Compared against squared distance, so the range is 256 blocks.
     */
    private static final double SYNC_RANGE_SQ = 256.0 * 256.0;
    private static final int PLACE_DELAY_TICKS = 2;

    // NBT type id of a string tag
    private static final int TAG_STRING = 8;

    /**
     * Direction and speed are synced entity data, so clients read the same values the server sets.
     */
    private static final EntityDataAccessor<Direction> MOVEMENT_DIRECTION = SynchedEntityData.m_135353_(StructureCarrier.class, EntityDataSerializers.f_135040_);
    private static final EntityDataAccessor<Float> MOVEMENT_SPEED = SynchedEntityData.m_135353_(StructureCarrier.class, EntityDataSerializers.f_135029_);

    private MovingStructure structure;
    private StructureCollider movementCollider;
    private PosInterpolationTarget posInterpolationTarget;
    /**
     * A new carrier starts MOVING; one never given a speed goes straight to PLACING on its first
     * server tick.
     */
    private MovementState state = MovementState.MOVING;
    private int stateTimer;

    public StructureCarrier(EntityType<?> entityType, Level level) {
        super(entityType, level);
        // On the side where m_5776_ is true the structure comes from the overridable
        // createClientStructure hook.
        this.structure = level.m_5776_() ? createClientStructure(level) : new MovingStructure(level, this);
        this.f_19811_ = true;
    }

    protected MovingStructure createClientStructure(Level level) {
        return new MovingStructure(level, this);
    }

    public void setMovement(Direction direction, float speed) {
        this.m_20088_().m_135381_(MOVEMENT_DIRECTION, direction);
        this.m_20088_().m_135381_(MOVEMENT_SPEED, speed);
        // The collider depends on the blocks present now, so call this only after the structure's
        // blocks are set.
        this.movementCollider = StructureCollider.generate(this.structure.getBlocks(), direction);
    }

    /**
     * A zero speed or a null collider is what tickMoving reads as having nothing to move.
     */
    public void clearMovement() {
        this.m_20088_().m_135381_(MOVEMENT_SPEED, 0.0F);
        this.movementCollider = null;
    }

    public MovingStructure structure() {
        return structure;
    }

    public void setStructure(MovingStructure structure) {
        this.structure = structure;
    }

    @Override
    public void m_6034_(double x, double y, double z) {
        super.m_6034_(x, y, z);
        // The guard matters while the superclass constructor runs, because structure is still null
        // until the constructor body assigns it.
        if (this.structure != null) this.structure.updatePosition(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Direction direction = this.getMovementDirection();
        // The structure's blocks tick on both sides every tick, using the synced movement
        // direction even once the carrier has stopped.
        this.structure.getBlocks().tick(m_9236_(), m_20182_(), direction);
        if (this.m_9236_().m_5776_()) {
            this.tickClient();
        } else {
            this.tickServer();
        }
    }

    private void tickClient() {
        if (this.posInterpolationTarget != null) {
            this.posInterpolationTarget.applyLerpStep(this);
            // The target is dropped once its steps are used up, so the lerp target getters fall
            // back to the live position.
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
            case DONE -> this.m_146870_();
        }
    }

    private void tickMoving() {
        Direction direction = this.getMovementDirection();
        float speed = this.getMovementSpeed();

        // This covers carriers spawned or loaded without movement as well as a collider cleared
        // elsewhere.
        if (speed == 0.0F || this.movementCollider == null) {
            this.transitionTo(MovementState.PLACING, PLACE_DELAY_TICKS);
            return;
        }

        Vec3 currentPos = this.m_20182_();
        Vec3 nextPos = currentPos.m_82520_(direction.m_122429_() * speed, direction.m_122430_() * speed, direction.m_122431_() * speed);

        // Both positions are reduced to the leading cell: the floor cell for negative directions,
        // one cell ahead for positive ones unless the position is whole along the axis.
        BlockPos currentPosNormalized = this.getCollidingPos(currentPos, direction);
        BlockPos nextPosNormalized = this.getCollidingPos(nextPos, direction);
        BlockPos.MutableBlockPos check = currentPosNormalized.m_122032_();

        // Walks one cell at a time from the current leading cell to the next, so a speed above one
        // block per tick cannot jump over an obstacle. With EAST, x 10.0 and speed 0.3, the
        // current cell is 10 and the next is 11, so only cell 11 is tested.
        while (!check.equals(nextPosNormalized)) {
            check.m_122173_(direction);
            if (this.movementCollider.checkCollision(this.m_9236_(), check)) {
                // The carrier snaps to the cell just before the one that collided, e.g. 10 when
                // cell 11 is blocked, dropping any fraction of the step.
                BlockPos stopPos = check.m_5484_(direction, -1);
                this.m_146884_(Vec3.m_82528_(stopPos));
                this.clearMovement();
                this.transitionTo(MovementState.STOPPING, STOP_DELAY_TICKS);
                return;
            }
        }
        this.m_146884_(nextPos);

        // Slimeballs are tested against both the known and the next bounding box; after the first
        // hit the second test no longer changes state, though it can still consume another
        // slimeball.
        this.collideAtCurrent();
        this.collideAtNext();
    }

    private void collideAtCurrent() {
        this.collideWithSlimeballs(this.structure.getKnownBoundingBox());
    }

    private void collideAtNext() {
        this.collideWithSlimeballs(this.structure.getNextBoundingBox());
    }

    private void collideWithSlimeballs(AABB boundingBox) {
        // The box is grown by one block on every side so slimeballs just outside the structure are
        // also found.
        for (ThrownSlimeball slimeball : this.m_9236_().m_45976_(ThrownSlimeball.class, boundingBox.m_82400_(1))) {
            BlockPos slimeballPos = slimeball.m_20183_();
            // Subtracting the carrier's block position turns the slimeball's cell into a
            // structure-relative cell; empty cells are ignored.
            BlockPos relativePos = slimeballPos.m_121996_(this.m_20183_());
            BlockState blockState = this.structure.getBlocks().getBlockState(relativePos.m_123341_(), relativePos.m_123342_(), relativePos.m_123343_());
            if (blockState.m_60795_()) continue;
            // Event 3 makes the slimeball burst into item particles before it is removed, and only
            // the first solid hit in a box is handled.
            this.m_9236_().m_7605_(slimeball, (byte) 3);
            slimeball.m_146870_();
            this.triggerCollision();
            return;
        }
    }

    private void tickStopping() {
        // The timer is decremented before the test, so a timer of 5 fires on the fifth stopping
        // tick.
        if (--this.stateTimer <= 0) {
            this.transitionTo(MovementState.PLACING, PLACE_DELAY_TICKS);
        }
    }

    private void tickPlacing() {
        if (--this.stateTimer <= 0) {
            // Blocks are placed from the carrier's block position, which matches the capture's
            // minimum corner it was spawned at.
            this.structure.getBlocks().place(this.m_20183_(), this.m_9236_());
            this.transitionTo(MovementState.DONE, 0);
        }
    }

    private void transitionTo(MovementState newState, int timer) {
        this.state = newState;
        this.stateTimer = timer;
    }

    private BlockPos getCollidingPos(Vec3 pos, Direction direction) {
        BlockPos blockPos = BlockPos.m_274446_(pos);
        // Only positive directions with a fractional coordinate on the movement axis move one cell
        // ahead; all other cases keep the floor cell.
        return direction.m_122421_() == Direction.AxisDirection.POSITIVE && pos.m_82507_(direction.m_122434_()) % 1 != 0
                ? blockPos.m_121945_(direction) : blockPos;
    }

    @Override
    protected void m_8097_() {
        // Defaults are NORTH with speed 0, the state a carrier has before setMovement.
        this.f_19804_.m_135372_(MOVEMENT_DIRECTION, Direction.NORTH);
        this.f_19804_.m_135372_(MOVEMENT_SPEED, 0F);
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
        // Blocks are decoded first so a following setMovement builds its collider from the loaded
        // structure.
        StructureBlocks blocks = StructureBlocks.decode(
                this.m_9236_().m_9598_().m_255025_(Registries.f_256747_),
                compoundTag.m_128469_("blocks")
        );
        this.structure.setBlocks(blocks);

        // The biome is restored only if the key resolves in the registry; otherwise the structure
        // keeps whatever biome it had.
        if (compoundTag.m_128425_("biome", TAG_STRING)) {
            this.m_9236_().m_9598_().m_175515_(Registries.f_256952_)
                    .m_203636_(ResourceKey.m_135785_(Registries.f_256952_,
                            new ResourceLocation(compoundTag.m_128461_("biome"))))
                    .ifPresent(this.structure::setBiome);
        }
        if (compoundTag.m_128425_("movement_direction", TAG_STRING)) {
            Direction decoded = Direction.m_122402_(compoundTag.m_128461_("movement_direction"));
            // An unrecognised direction name leaves movement untouched instead of clearing it.
            if (decoded != null) {
                this.setMovement(decoded, compoundTag.m_128457_("movement_speed"));
            }
        } else {
            // A missing direction means no movement, so the next server tick moves on to PLACING.
            this.clearMovement();
        }
        if (compoundTag.m_128425_("state", TAG_STRING)) {
            try {
                this.state = MovementState.valueOf(compoundTag.m_128461_("state"));
                this.stateTimer = compoundTag.m_128451_("state_timer");
            } catch (IllegalArgumentException e) {
                this.state = MovementState.PLACING;
                this.stateTimer = PLACE_DELAY_TICKS;
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
        compoundTag.m_128365_("blocks", this.structure.getBlocks().encode());
        // The biome is written only when its holder carries a registry key.
        this.structure.getBiome().m_203543_()
                .ifPresent(key -> compoundTag.m_128359_("biome", key.m_135782_().toString()));

        // Direction and speed are always written, so a stopped carrier reloads with speed 0.
        compoundTag.m_128359_("movement_direction", this.getMovementDirection().m_7912_());
        compoundTag.m_128350_("movement_speed", this.getMovementSpeed());
        compoundTag.m_128359_("state", this.state.name());
        compoundTag.m_128405_("state_timer", this.stateTimer);
    }

    public float getMovementSpeed() {
        return this.m_20088_().m_135370_(MOVEMENT_SPEED);
    }

    public Direction getMovementDirection() {
        return this.m_20088_().m_135370_(MOVEMENT_DIRECTION);
    }

    public MovementState getState() {
        return this.state;
    }

    public void triggerCollision() {
        // Only a moving carrier reacts; later calls while stopping or placing change nothing.
        if (this.state == MovementState.MOVING) {
            this.clearMovement();
            this.transitionTo(MovementState.STOPPING, STOP_DELAY_TICKS);
        }
    }

    @Override
    public void m_6457_(ServerPlayer serverPlayer) {
        super.m_6457_(serverPlayer);
        // Each player passed here gets the full block data packet.
        this.sendStructureDataTo(serverPlayer);
    }

    private void sendStructureDataTo(ServerPlayer serverPlayer) {
        AddMovingStructurePacket packet = new AddMovingStructurePacket(this);
        Services.PLATFORM.S2CAddMovingStructure(packet, serverPlayer);
    }

    public void sendStructureData() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            AddMovingStructurePacket packet = new AddMovingStructurePacket(this);
            // Every player in the level within 256 blocks gets the same packet object.
            for (ServerPlayer serverPlayer : serverLevel.m_6907_()) {
                if (serverPlayer.m_20280_(this) < SYNC_RANGE_SQ) {
                    Services.PLATFORM.S2CAddMovingStructure(packet, serverPlayer);
                }
            }
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // The given step count and rotations are ignored; every update restarts a fresh LERP_STEPS
        // easing toward the new position and replaces any unfinished one.
        this.posInterpolationTarget = new PosInterpolationTarget(LERP_STEPS, x, y, z);
    }

    @Override
    public double lerpTargetX() {
        return this.posInterpolationTarget != null ? this.posInterpolationTarget.targetX : this.m_20185_();
    }

    @Override
    public double lerpTargetY() {
        return this.posInterpolationTarget != null ? this.posInterpolationTarget.targetY : this.m_20186_();
    }

    @Override
    public double lerpTargetZ() {
        return this.posInterpolationTarget != null ? this.posInterpolationTarget.targetZ : this.m_20189_();
    }

    public enum MovementState {
        MOVING,
        STOPPING,
        PLACING,
        DONE
    }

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

        /**
         * Dividing by the remaining steps makes each step close an equal share of what is left:
         * with 2 steps delta is 0.5, then 1.0, which lands exactly on the target.
         */
        void applyLerpStep(Entity entity) {
            double delta = 1.0 / this.steps;
            double newX = Mth.m_14139_(delta, entity.m_20185_(), this.targetX);
            double newY = Mth.m_14139_(delta, entity.m_20186_(), this.targetY);
            double newZ = Mth.m_14139_(delta, entity.m_20189_(), this.targetZ);
            entity.m_6034_(newX, newY, newZ);
        }
    }
}
