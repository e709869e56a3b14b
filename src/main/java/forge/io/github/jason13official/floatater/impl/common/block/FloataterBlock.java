/*
 * Defines a directional block that launches the structure in front of it as a moving entity and
 * draws its exhaust while that structure travels. A neighbour update compares the level's
 * isPowered result with the stored TRIGGERED flag, and only a rising edge schedules a delayed call
 * into m_213897_. That call asks StructureCapture.scan for a structure along FACING and, if it
 * finds one, spawnCarrier copies its blocks and biome into a new StructureCarrier, removes them
 * from the level and spawns the carrier. While the carrier moves, movingTick runs for each copy of
 * this block inside it and draws particles on the client.
 */
package forge.io.github.jason13official.floatater.impl.common.block;

import common.io.github.jason13official.floatater.api.common.grid.MovingTickable;
import forge.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.grid.StructureCapture;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

public class FloataterBlock extends Block implements MovingTickable {

    /**
     * FACING sets both the direction the captured structure travels and, through its opposite, the
     * face that emits particles; TRIGGERED stores the last seen power value so that repeated
     * updates with the same power do nothing.
     */
    public static final DirectionProperty FACING = DirectionalBlock.f_52588_;
    public static final BooleanProperty TRIGGERED = BlockStateProperties.f_61360_;

    public FloataterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New states start facing NORTH and untriggered, so a freshly created block does not count
        // as already powered.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(TRIGGERED, false));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, TRIGGERED);
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_7820_());
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * Acts only on a change of power: powered while TRIGGERED is false schedules the launch and
     * sets the flag, and unpowered while TRIGGERED is true only clears it, so a launch needs the
     * power to drop and rise again.
     */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        boolean isPowered = level.m_276867_(pos);
        boolean wasPowered = state.m_61143_(TRIGGERED);
        if (isPowered != wasPowered) {
            if (isPowered) {
                // The launch runs one tick later in m_213897_ rather than here, and is scheduled
                // before the state change that records the trigger.
                level.m_186460_(pos, this, 1);
                level.m_7731_(pos, state.m_61124_(TRIGGERED, true), 2);
            } else {
                level.m_7731_(pos, state.m_61124_(TRIGGERED, false), 2);
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Direction direction = state.m_61143_(FACING);
        // When scan returns an empty Optional, nothing is spawned and the block stays triggered
        // until its power drops.
        StructureCapture.scan(level, pos, direction).ifPresent(capture -> spawnCarrier(level, pos, direction, capture));
    }

    private void spawnCarrier(ServerLevel level, BlockPos pos, Direction direction, StructureCapture capture) {
        StructureCarrier carrier = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, level);

        BlockPos minPos = capture.minPos();
        // The carrier's origin is the capture's minimum corner, so structure-relative block
        // positions are offsets from that corner.
        carrier.m_6027_(minPos.m_123341_(), minPos.m_123342_(), minPos.m_123343_());

        carrier.structure().setBlocks(capture.blocks());
        carrier.structure().setBiome(level.m_204166_(pos));
        // Speed grows linearly with the captured engine count; three engines give 0.3f, which
        // StructureCarrier adds along the direction on each MOVING tick, and zero engines give a
        // speed of 0, which sends the carrier straight to placing.
        carrier.setMovement(direction, capture.engines() * 0.1f);

        // The captured blocks are taken out of the level before the carrier is added, so the level
        // no longer holds them while the carrier moves.
        capture.remove(level);

        level.m_7967_(carrier);
        // The sync packet includes the carrier's id and UUID and is sent only after the carrier
        // has been added to the level.
        carrier.sendStructureData();
    }

    @Override
    public void movingTick(Level level, StructureBlocks blocks, BlockState state, BlockPos relativePos, Vec3 worldPos, Direction movementDirection) {
        // Particles are drawn only on the side where f_46443_ is set, and only for a block that
        // faces the way the structure moves and was triggered when it was captured.
        if (level.f_46443_) {
            Direction facing = state.m_61143_(FACING);
            if (movementDirection == facing && state.m_61143_(TRIGGERED) && level.m_213780_().m_188499_()) {
                Direction back = facing.m_122424_();

                // Emit particles from the rear face only when nothing in the structure covers it
                if (blocks.getBlockState(relativePos.m_121945_(back)).m_60795_()) {
                    // Adds half a block from the block centre toward the rear face; for a block
                    // facing north at worldPos (10, 64, 20), back is south and the particle sits
                    // at (10.5, 64.5, 21.0).
                    Vec3 particlePos = worldPos.m_82520_(0.5, 0.5, 0.5).m_82520_(
                            back.m_122429_() * 0.5,
                            back.m_122430_() * 0.5,
                            back.m_122431_() * 0.5
                    );

                    level.m_7106_(ParticleTypes.f_123796_,
                            particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                            0.0, 0.0, 0.0
                    );
                }
            }
        }
    }
}
