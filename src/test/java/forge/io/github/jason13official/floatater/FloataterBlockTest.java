/*
 * Exercises the floatater block inside a fresh GameFixture game. It checks placement from the held
 * item and the rotate and mirror results on FACING. It checks what a rising and a falling power
 * edge do, and the particles the client sees from a moving, triggered engine. Each test builds its
 * own scene on its own fixture, so nothing carries over between tests.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.block.FloataterBlock;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FloataterBlockTest {

    private final GameFixture world = new GameFixture();

    @Test
    void placedFacingTheWayThePlayerLooksAndTurnedByRotateAndMirror() {
        world.level.m_46597_(new BlockPos(5, 70, 5), Blocks.f_50069_.m_49966_());
        world.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FLOATATER));
        // A yaw of -90 looks toward positive x, so the block should be placed facing EAST.
        world.player.m_146922_(-90);
        // The hit is on the WEST face of the block at 5 70 5, so the new block goes into the
        // neighbour on that side, 4 70 5, which is the position read next.
        ModItems.FLOATATER.m_6225_(new UseOnContext(world.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(5, 70.5, 5.5), Direction.WEST, new BlockPos(5, 70, 5), false)));
        BlockState placed = world.level.m_8055_(new BlockPos(4, 70, 5));
        assertEquals(Direction.EAST, placed.m_61143_(FloataterBlock.FACING));
        // EAST turned a quarter clockwise gives SOUTH. FRONT_BACK flips the x axis, so EAST
        // becomes WEST.
        assertEquals(Direction.SOUTH, ModBlocks.FLOATATER.m_6843_(placed, Rotation.CLOCKWISE_90).m_61143_(FloataterBlock.FACING));
        assertEquals(Direction.WEST, ModBlocks.FLOATATER.m_6943_(placed, Mirror.FRONT_BACK).m_61143_(FloataterBlock.FACING));
    }

    @Test
    void risingEdgeLiftsTheStructureIntoACarrierAtItsMinimumCorner() {
        world.raft();
        // launch only returns once a carrier exists, failing the test after 200 ticks otherwise.
        StructureCarrier carrier = world.launch();
        // Spawned at the minimum corner 1 70 -1; it may already have taken its first 0.2 step.
        assertEquals(1, carrier.m_20185_(), 0.2 + 1e-6);
        assertEquals(70, carrier.m_20186_());
        assertEquals(-1, carrier.m_20189_());
        // The speed of 0.2 per tick and the direction both come from the powered floatater facing
        // east.
        assertEquals(0.2F, carrier.getMovementSpeed(), 1e-6);
        assertEquals(Direction.EAST, carrier.getMovementDirection());
        // The floatater's biome: swamp at 1 70 0, where the corner 1 70 -1 and 0 0 0 are plains.
        assertEquals("minecraft:swamp", carrier.structure().getBiome().m_203543_().orElseThrow().m_135782_().toString());
        assertEquals(4, carrier.structure().getBlocks().sizeX());
        // Local indices are measured from the minimum corner 1 70 -1, so local 3 0 2 is world 4 70
        // 1, the far corner of the raft.
        assertEquals(ModBlocks.FLOATATO, carrier.structure().getBlocks().getBlockState(3, 0, 2).m_60734_());
        // The box covers the redstone block, both floataters and every floatato, and all of it
        // must have been lifted out of the world.
        for (BlockPos pos : BlockPos.m_121976_(1, 70, -1, 4, 70, 1)) {
            assertTrue(world.level.m_8055_(pos).m_60795_(), "left in the world at " + pos);
        }
    }

    @Test
    void fallingEdgeOnlyClearsTriggeredAndAnEmptyScanLeavesAll() {
        BlockPos pos = new BlockPos(1, 70, 0);
        // A lone floatater facing east has air in front at 2 70 0, so the scan finds nothing to
        // lift.
        world.floatater(pos, Direction.EAST);
        world.level.m_46597_(new BlockPos(1, 70, -1), Blocks.f_50330_.m_49966_());
        // Three ticks give the block update time to reach the floatater.
        world.game.tick(3);
        assertTrue(world.level.m_8055_(pos).m_61143_(FloataterBlock.TRIGGERED));
        // Power alone sets TRIGGERED. No carrier is made when the scan is empty.
        assertNull(world.carrier());
        world.level.m_46597_(new BlockPos(1, 70, -1), Blocks.f_50016_.m_49966_());
        world.game.tick(3);
        assertFalse(world.level.m_8055_(pos).m_61143_(FloataterBlock.TRIGGERED));
        // FACING must survive the TRIGGERED toggle.
        assertEquals(Direction.EAST, world.level.m_8055_(pos).m_61143_(FloataterBlock.FACING));
    }

    @Test
    void triggeredFloataterMovingTheWayItFacesPuffsFromItsOpenBackOnTheClient() {
        world.raft();
        world.launch();
        // Thirty ticks let the carrier travel and let the client collect particles from its twin.
        world.game.tick(30);
        // Only the powered floatater at 1 70 0 is triggered; its back, local -1 0 1, is open.
        assertTrue(world.game.f_91073_.particles.stream().anyMatch(particle -> particle.options() == ParticleTypes.f_123796_
                && particle.y() == 70.5 && particle.z() == 0.5));
    }
}
