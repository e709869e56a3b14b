/*
 * Implements a directional block that reacts to redstone by lifting a scanned block structure out
 * of the world and sending it off along its FACING inside a StructureCarrier entity. Neighbour
 * updates keep TRIGGERED in step with the powered reading, and only the change from unpowered to
 * powered passes this block to the level with a delay of 1. The carrier's speed grows with the
 * engine count the scan reports. As a MovingTickable it also gets movingTick calls with a
 * carrier's block grid, which it uses on the client side to puff particles from its back face.
 */
package common.io.github.jason13official.floatater.impl.common.block;

import common.io.github.jason13official.floatater.api.common.grid.MovingTickable;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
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

    public static final DirectionProperty FACING = DirectionalBlock.f_52588_;
    public static final BooleanProperty TRIGGERED = BlockStateProperties.f_61360_;

    public FloataterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state is NORTH and not triggered; placement then replaces FACING but keeps
        // TRIGGERED false.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(TRIGGERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> stateDefinition) {
        stateDefinition.m_61104_(FACING, TRIGGERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_7820_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING is rotated, so a triggered block stays triggered when its structure is
        // rotated.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into a rotation for the current FACING, which the state then
        // applies.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6861_(BlockState blockState, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMovingPiston) {
        boolean isPowered = level.m_276867_(pos);
        boolean isTriggered = blockState.m_61143_(TRIGGERED);
        // Acts only on a change, so repeated neighbour updates at the same power level do nothing.
        if (isPowered != isTriggered) {
            if (isPowered) {
                // Only a rising edge reaches this call, and it is made before TRIGGERED is set to
                // true; a falling edge just clears the flag and starts nothing.
                level.m_186460_(pos, this, 1);
                level.m_7731_(pos, blockState.m_61124_(TRIGGERED, true), 2);
            } else {
                level.m_7731_(pos, blockState.m_61124_(TRIGGERED, false), 2);
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Direction direction = state.m_61143_(FACING);
        // An empty scan result spawns nothing and leaves the world untouched.
        StructureCapture.scan(level, pos, direction)
                .ifPresent(capture -> this.spawnCarrier(level, pos, direction, capture));
    }

    private void spawnCarrier(ServerLevel level, BlockPos pos, Direction direction, StructureCapture capture) {
        StructureCarrier carrier = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, level);

        BlockPos minPos = capture.minPos();
        // The carrier sits at the capture's minimum corner, so structure-relative positions count
        // from that corner.
        carrier.m_6027_(minPos.m_123341_(), minPos.m_123342_(), minPos.m_123343_());
        carrier.structure().setBlocks(capture.blocks());
        // The biome is sampled at this block's own position, not at the capture's corner.
        carrier.structure().setBiome(level.m_204166_(pos));
        // setMovement builds the collider from the structure's blocks, so it must come after
        // setBlocks. Each engine adds 0.1 blocks per tick, e.g. 3 engines give 0.3.
        carrier.setMovement(direction, capture.engines() * 0.1F);

        // The captured blocks leave the world before the carrier is added.
        capture.remove(level);
        level.m_7967_(carrier);
        // Sent after the entity is added so nearby clients get the block data for a carrier
        // already in the level.
        carrier.sendStructureData();
    }

    @Override
    public void movingTick(Level level, StructureBlocks blocks, BlockState state, BlockPos relativePos, Vec3 worldPos, Direction movementDirection) {
        // Particles are emitted only where the level's f_46443_ flag is true.
        if (!level.f_46443_) return;

        Direction direction = state.m_61143_(FACING);
        // The engine shows only while moving the way it faces, while triggered, and when a coin
        // flip from the level's random source passes.
        if (movementDirection != direction || !state.m_61143_(TRIGGERED) || !level.m_213780_().m_188499_()) return;

        Direction opposite = direction.m_122424_();
        BlockPos behindPos = relativePos.m_121945_(opposite);
        // The cell behind, in structure-relative coordinates, must be empty, so only an engine
        // with an open back face emits.
        if (!blocks.getBlockState(behindPos).m_60795_()) return;

        // From the cell centre the particle moves half a block opposite to FACING, onto the back
        // face; facing east this gives x + 0.5 - 0.5, the west face of the cell.
        Vec3 center = worldPos.m_82520_(0.5, 0.5, 0.5);
        Vec3 particlePos = center.m_82520_(
                opposite.m_122429_() * 0.5,
                opposite.m_122430_() * 0.5,
                opposite.m_122431_() * 0.5
        );

        level.m_7106_(ParticleTypes.f_123796_,
                particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                0, 0, 0);
    }
}
