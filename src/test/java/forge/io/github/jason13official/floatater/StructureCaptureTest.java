/*
 * Tests StructureCapture.scan on the fixture raft. The scan gathers the blocks joined to a powered
 * floatater into a box measured from their minimum corner. It counts only the engines facing the
 * way of travel, returns nothing when the front is air or the block count exceeds the size-limit
 * rule, and remove clears the captured blocks. A further test round-trips StructureBlocks through
 * NBT and the stream codec.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.block.FloataterBlock;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.grid.StructureCapture;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModGameRules;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StructureCaptureTest {

    private final GameFixture world = new GameFixture();

    @Test
    void scanTakesTheJoinedBlocksRelativeToTheirMinimumCornerAndCountsEnginesFacingTheWay() {
        world.raft();
        // An extra floatater facing NORTH on top of the raft at 3 71 0 joins the structure and
        // raises it to two layers.
        world.floatater(new BlockPos(3, 71, 0), Direction.NORTH);
        StructureCapture capture = StructureCapture.scan(world.level, new BlockPos(1, 70, 0), Direction.EAST).orElseThrow();
        // No redstone block is placed here, so the minimum corner is the floatater itself rather
        // than a cell at z -1.
        assertEquals(new BlockPos(1, 70, 0), capture.minPos());
        StructureBlocks blocks = capture.blocks();
        // The box spans x 1 to 4, y 70 to 71 and z 0 to 1, giving sizes 4, 2 and 2.
        assertArrayEquals(new int[] {4, 2, 2}, new int[] {blocks.sizeX(), blocks.sizeY(), blocks.sizeZ()});
        // Local 0 0 1 is world 1 70 1, the second floatater.
        assertEquals(Direction.EAST, blocks.getBlockState(0, 0, 1).m_61143_(FloataterBlock.FACING));
        assertEquals(ModBlocks.FLOATATO, blocks.getBlockState(3, 0, 1).m_60734_());
        // Local 2 1 0 is world 3 71 0, the north-facing floatater.
        assertEquals(Direction.NORTH, blocks.getBlockState(2, 1, 0).m_61143_(FloataterBlock.FACING));
        // Cells inside the box that hold nothing read as air.
        assertTrue(blocks.getBlockState(0, 1, 0).m_60795_());
        // Index 4 on x is past sizeX, and the read gives air instead of failing.
        assertTrue(blocks.getBlockState(4, 0, 0).m_60795_(), "outside the box reads air");
        // Only the two east-facing floataters count; the one facing NORTH does not.
        assertEquals(2, capture.engines());
        capture.remove(world.level);
        assertTrue(world.level.m_8055_(new BlockPos(3, 71, 0)).m_60795_());
    }

    @Test
    void scanFindsNothingWithAirInFrontOrPastTheSizeLimit() {
        world.raft();
        // Facing WEST, the cell in front at 0 70 0 is air, so nothing is captured.
        assertTrue(StructureCapture.scan(world.level, new BlockPos(1, 70, 0), Direction.WEST).isEmpty());
        // The raft is eight blocks: a limit of 7 refuses it, a limit of 8 takes it.
        world.level.m_46469_().m_46170_(ModGameRules.FLOATATER_SIZE_LIMIT).set(7, world.level.m_7654_());
        assertTrue(StructureCapture.scan(world.level, new BlockPos(1, 70, 0), Direction.EAST).isEmpty());
        world.level.m_46469_().m_46170_(ModGameRules.FLOATATER_SIZE_LIMIT).set(8, world.level.m_7654_());
        // At a limit of 8 the scan succeeds, and all eight raft positions are reported.
        assertEquals(8, StructureCapture.scan(world.level, new BlockPos(1, 70, 0), Direction.EAST).orElseThrow().positions().size());
    }

    @Test
    void blocksSurviveNbtAndTheStreamCodecAndAnEmptyTagGivesEmptyBlocks() {
        BlockState floatater = ModBlocks.FLOATATER.m_49966_().m_61124_(FloataterBlock.FACING, Direction.UP).m_61124_(FloataterBlock.TRIGGERED, true);
        BlockState air = Blocks.f_50016_.m_49966_();
        // Two by one by two makes four states. The varied states, including a rotated and
        // triggered floatater, make the round trip show that properties survive.
        StructureBlocks blocks = new StructureBlocks(2, 1, 2, new BlockState[] {floatater, air, Blocks.f_49990_.m_49966_(), floatater});

        // NBT decoding needs the block registry lookup from the level's registry access to resolve
        // states.
        StructureBlocks fromNbt = StructureBlocks.decode(world.level.m_9598_().m_255025_(Registries.f_256747_), blocks.encode());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Encode and decode share one buffer, so the decode reads exactly what the encode wrote.
        StructureBlocks.STREAM_CODEC.encode(buf, blocks);
        StructureBlocks fromStream = StructureBlocks.STREAM_CODEC.decode(buf);
        for (StructureBlocks copy : new StructureBlocks[] {fromNbt, fromStream}) {
            assertArrayEquals(blocks.states(), copy.states());
            assertEquals(2, copy.sizeZ());
        }

        // A tag with no data decodes to zero states, and any read then gives air.
        StructureBlocks empty = StructureBlocks.decode(world.level.m_9598_().m_255025_(Registries.f_256747_), new CompoundTag());
        assertEquals(0, empty.states().length);
        assertTrue(empty.getBlockState(0, 0, 0).m_60795_());
    }
}
