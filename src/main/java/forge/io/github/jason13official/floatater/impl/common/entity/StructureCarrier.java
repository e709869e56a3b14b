/*
 * Carries a captured block structure through the world as an entity and sets it back down as
 * blocks when it stops. The movement direction and speed are synced entity data; on the server
 * each tick moves the carrier along that direction, sweeps the blocks it enters against a
 * StructureCollider, and stops on a hit or when a ThrownSlimeball touches a solid part of the
 * structure. A server state machine then runs MOVING, STOPPING, PLACING and DONE with tick delays,
 * places the blocks and removes the entity. Clients receive the blocks in an
 * AddMovingStructurePacket and smooth position updates over LERP_STEPS ticks.
 */
package forge.io.github.jason13official.floatater.impl.common.entity;

import common.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import forge.io.github.jason13official.floatater.impl.common.grid.StructureCollider;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StructureCarrier extends Entity implements IEntityInterpolation {

    /**
     * The number of client ticks over which each incoming position update is blended in.
     */
    public static final int LERP_STEPS = 2;
    private static final int STOP_DELAY_TICKS = 5;
    /**
     * Squared distance limit used by sendStructureData; 256 * 256 = 65536, so only players within
     * 256 blocks receive the initial broadcast.
     */
    private static final double SYNC_RANGE_SQ = 256.0 * 256.0;

    private static final EntityDataAccessor<Direction> MOVEMENT_DIRECTION = SynchedEntityData.m_135353_(StructureCarrier.class, EntityDataSerializers.f_135040_);
    private static final EntityDataAccessor<Float> MOVEMENT_SPEED = SynchedEntityData.m_135353_(StructureCarrier.class, EntityDataSerializers.f_135029_);

    private MovingStructure structure;
    /**
     * Built from the current blocks and direction in setMovement and null while stopped;
     * tickMoving only moves the carrier when this is non-null, so setMovement must come after
     * setBlocks.
     */
    private StructureCollider movementCollider;
    private PosInterpolationTarget posInterpolationTarget;

    /**
     * Server lifecycle: MOVING goes to STOPPING (STOP_DELAY_TICKS) after a hit or to PLACING
     * (PLACE_DELAY_TICKS) if speed is zero, STOPPING goes to PLACING, PLACING places the blocks,
     * and DONE removes the entity.
     */
    public enum MovementState {
        MOVING, STOPPING, PLACING, DONE
    }

    private static final int PLACE_DELAY_TICKS = 2;

    private MovementState state = MovementState.MOVING;
    private int stateTimer;

    public StructureCarrier(EntityType<?> entityType, Level level) {
        super(entityType, level);
        // Client and server each build their own MovingStructure; the client one comes from the
        // overridable createClientStructure hook.
        structure = level.m_5776_() ? createClientStructure(level) : new MovingStructure(level, this);
        f_19811_ = true;
    }

    protected MovingStructure createClientStructure(Level level) {
        return new MovingStructure(level, this);
    }

    public void setMovement(Direction direction, float speed) {
        m_20088_().m_135381_(MOVEMENT_DIRECTION, direction);
        m_20088_().m_135381_(MOVEMENT_SPEED, speed);
        // The collider is derived from the blocks present at this moment, so changing the blocks
        // afterwards does not update it until setMovement is called again.
        movementCollider = StructureCollider.generate(structure.getBlocks(), direction);
    }

    public void clearMovement() {
        // A speed of 0 together with a null collider makes the next tickMoving switch to PLACING
        // unless a collision has already chosen STOPPING.
        m_20088_().m_135381_(MOVEMENT_SPEED, 0.0f);
        movementCollider = null;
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
        // The null check covers calls made before the constructor has assigned structure; after
        // that the structure's position follows each move.
        if (structure != null) structure.updatePosition(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Direction direction = getMovementDirection();

        // Block ticking runs on both sides before the side-specific logic, so moving blocks such
        // as FloataterBlock receive the current direction.
        structure.getBlocks().tick(m_9236_(), m_20182_(), direction);

        if (m_9236_().m_5776_()) {
            tickClient();
        } else {
            tickServer();
        }
    }

    private void tickClient() {
        if (posInterpolationTarget != null) {
            posInterpolationTarget.applyLerpStep(this);
            // The target is dropped once all its steps have been applied, and later updates
            // replace it.
            if (--posInterpolationTarget.steps == 0) posInterpolationTarget = null;
        }
    }

    private void tickServer() {
        switch (state) {
            case MOVING -> tickMoving();
            case STOPPING -> tickStopping();
            case PLACING -> tickPlacing();
            // DONE is reached only after the blocks have been placed, and the entity is then
            // removed.
            case DONE -> this.m_146870_();
        }
    }

    private void tickMoving() {
        Direction direction = getMovementDirection();
        float speed = getMovementSpeed();

        // A zero speed or a missing collider, for example after clearMovement or after loading
        // without direction data, ends the move and goes straight to placing.
        if (speed != 0.0f && movementCollider != null) {
            Vec3 currentPos = m_20182_();
            Vec3 nextPos = currentPos.m_82520_(
                    direction.m_122429_() * speed,
                    direction.m_122430_() * speed,
                    direction.m_122431_() * speed
            );

            // Sweeps every block between the current and the next leading-face block, so a speed
            // above one block per tick cannot skip an obstacle.
            BlockPos currentBlock = getCollidingPos(currentPos, direction);
            BlockPos nextBlock = getCollidingPos(nextPos, direction);

            BlockPos.MutableBlockPos checkPos = currentBlock.m_122032_();
            while (!checkPos.equals(nextBlock)) {
                checkPos.m_122173_(direction);
                if (movementCollider.checkCollision(m_9236_(), checkPos)) {
                    // Stops one block short of the first colliding block and snaps to that block
                    // position, so the structure is placed flush against the obstacle.
                    BlockPos stopPos = checkPos.m_5484_(direction, -1);
                    m_146884_(Vec3.m_82528_(stopPos));
                    clearMovement();
                    transitionTo(MovementState.STOPPING, STOP_DELAY_TICKS);
                    return;
                }
            }

            m_146884_(nextPos);
            // Checks slimeballs around both the known and the next bounding box, so one met
            // between ticks is still caught.
            collideAtCurrent();
            collideAtNext();
        } else {
            transitionTo(MovementState.PLACING, PLACE_DELAY_TICKS);
        }
    }

    private void collideAtCurrent() {
        collideWithSlimeballs(structure.getKnownBoundingBox());
    }

    private void collideAtNext() {
        collideWithSlimeballs(structure.getNextBoundingBox());
    }

    private void collideWithSlimeballs(AABB box) {
        // The search box is enlarged by 1.0 around the structure's box, and each slimeball is then
        // mapped into structure-relative coordinates.
        for (ThrownSlimeball slimeball : m_9236_().m_45976_(ThrownSlimeball.class, box.m_82400_(1.0))) {
            BlockPos local = slimeball.m_20183_().m_121996_(m_20183_());
            // A slimeball over an empty spot of the structure is ignored and may pass through
            // gaps.
            if (structure.getBlocks().getBlockState(local.m_123341_(), local.m_123342_(), local.m_123343_()).m_60795_()) continue;
            m_9236_().m_7605_(slimeball, (byte) 3);
            slimeball.m_146870_();
            // Only the first matching slimeball in a call is consumed; it plays its id 3 burst, is
            // removed, and stops the carrier.
            triggerCollision();
            return;
        }
    }

    private void tickStopping() {
        // The timer is decremented before the check, so a delay of 5 moves on during the fifth
        // STOPPING tick; any value of 1 or less moves on immediately.
        if (--stateTimer <= 0) {
            transitionTo(MovementState.PLACING, PLACE_DELAY_TICKS);
        }
    }

    private void tickPlacing() {
        if (--stateTimer <= 0) {
            // Places at the carrier's current block position, which a collision stop snaps to an
            // exact block corner.
            structure.getBlocks().place(m_20183_(), m_9236_());
            transitionTo(MovementState.DONE, 0);
        }
    }

    private void transitionTo(MovementState newState, int timer) {
        state = newState;
        stateTimer = timer;
    }

    // Block on the leading face of the structure for the given position and direction
    private BlockPos getCollidingPos(Vec3 pos, Direction direction) {
        BlockPos blockPos = BlockPos.m_274446_(pos);
        // Moving toward positive coordinates with a fractional coordinate on that axis, the
        // leading face lies in the next block: moving east at x = 4.3 gives block x 4 and returns
        // x 5, while x = 4.0 or moving west keeps block x 4.
        return direction.m_122421_() == Direction.AxisDirection.POSITIVE && pos.m_82507_(direction.m_122434_()) % 1 != 0
                ? blockPos.m_121945_(direction)
                : blockPos;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(MOVEMENT_DIRECTION, Direction.NORTH);
        f_19804_.m_135372_(MOVEMENT_SPEED, 0.0f);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Blocks are restored first because setMovement below builds its collider from them.
        structure.setBlocks(StructureBlocks.decode(m_9236_().m_9598_().m_255025_(Registries.f_256747_), tag.m_128469_("blocks")));

        if (tag.m_128425_("biome", 8)) {
            m_9236_().m_9598_()
                    .m_175515_(Registries.f_256952_)
                    .m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(tag.m_128461_("biome"))))
                    .ifPresent(structure::setBiome);
        }

        if (tag.m_128425_("movement_direction", 8)) {
            Direction direction = Direction.m_122402_(tag.m_128461_("movement_direction"));
            if (direction != null) {
                // Restoring through setMovement rebuilds the collider, which is not saved itself;
                // an unparsable direction string leaves movement as it was.
                setMovement(direction, tag.m_128457_("movement_speed"));
            }
        } else {
            clearMovement();
        }

        // With no saved state the carrier keeps its default MOVING state.
        if (tag.m_128425_("state", 8)) {
            try {
                state = MovementState.valueOf(tag.m_128461_("state"));
                stateTimer = tag.m_128451_("state_timer");
            } catch (IllegalArgumentException e) {
                // An unknown state name is treated as ready to place after the normal placing
                // delay, so the blocks still end up back in the world.
                state = MovementState.PLACING;
                stateTimer = PLACE_DELAY_TICKS;
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes each key that m_7378_ reads; the biome is written only when it has a key.
        tag.m_128365_("blocks", structure.getBlocks().encode());
        structure.getBiome().m_203543_().ifPresent(key -> tag.m_128359_("biome", key.m_135782_().toString()));
        tag.m_128359_("movement_direction", getMovementDirection().m_7912_());
        tag.m_128350_("movement_speed", getMovementSpeed());
        tag.m_128359_("state", state.name());
        tag.m_128405_("state_timer", stateTimer);
    }

    public float getMovementSpeed() {
        return m_20088_().m_135370_(MOVEMENT_SPEED);
    }

    public Direction getMovementDirection() {
        return m_20088_().m_135370_(MOVEMENT_DIRECTION);
    }

    public MovementState getState() {
        return state;
    }

    /**
     * Only a MOVING carrier can be stopped here; a second call during STOPPING or PLACING does not
     * reset its timer.
     */
    public void triggerCollision() {
        if (state == MovementState.MOVING) {
            clearMovement();
            transitionTo(MovementState.STOPPING, STOP_DELAY_TICKS);
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Each call sends a packet with a copy of the blocks to the given player.
        sendStructureDataTo(player);
    }

    private void sendStructureDataTo(ServerPlayer player) {
        AddMovingStructurePacket packet = new AddMovingStructurePacket(m_19879_(), m_20148_(), m_20185_(), m_20186_(), m_20189_(), structure.getBlocks().copy(), structure.getBiome());
        Services.PLATFORM.S2CAddMovingStructure(packet, player);
    }

    public void sendStructureData() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // One packet is built and sent to every player within the sync range, holding a copy
            // of the blocks.
            AddMovingStructurePacket packet = new AddMovingStructurePacket(m_19879_(), m_20148_(), m_20185_(), m_20186_(), m_20189_(), structure.getBlocks().copy(), structure.getBiome());
            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (player.m_20280_(this) < SYNC_RANGE_SQ) {
                    Services.PLATFORM.S2CAddMovingStructure(packet, player);
                }
            }
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // Only the target position is kept; rotation, the requested step count and teleport are
        // ignored, and LERP_STEPS is always used.
        posInterpolationTarget = new PosInterpolationTarget(StructureCarrier.LERP_STEPS, x, y, z);
    }

    @Override
    public double lerpTargetX() {
        // Report the pending target if there is one, otherwise the current position.
        return posInterpolationTarget != null ? posInterpolationTarget.targetX : m_20185_();
    }

    @Override
    public double lerpTargetY() {
        return posInterpolationTarget != null ? posInterpolationTarget.targetY : m_20186_();
    }

    @Override
    public double lerpTargetZ() {
        return posInterpolationTarget != null ? posInterpolationTarget.targetZ : m_20189_();
    }

    static class PosInterpolationTarget {
        final double targetX, targetY, targetZ;
        int steps;

        PosInterpolationTarget(int steps, double x, double y, double z) {
            this.steps = steps;
            this.targetX = x;
            this.targetY = y;
            this.targetZ = z;
        }

        void applyLerpStep(Entity entity) {
            // The blend fraction grows as steps run out: with 2 steps, moving from x = 0 toward 1
            // first reaches 0.5 (fraction 1/2), then 1.0 (fraction 1/1), so the last step always
            // lands on the target.
            double step = 1.0 / steps;
            double newX = Mth.m_14139_(step, entity.m_20185_(), targetX);
            double newY = Mth.m_14139_(step, entity.m_20186_(), targetY);
            double newZ = Mth.m_14139_(step, entity.m_20189_(), targetZ);
            entity.m_6034_(newX, newY, newZ);
        }
    }
}
