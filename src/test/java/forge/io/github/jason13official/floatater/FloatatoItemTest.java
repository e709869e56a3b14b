/*
 * Uses the floatato item with nothing targeted and then with a block in reach. It checks that the
 * item places into empty air three blocks along the view when nothing is hit, and against the hit
 * face when something is.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FloatatoItemTest {

    private final GameFixture world = new GameFixture();

    @Test
    void floatatoPlacesOnABlockInReachOrInMidAirThreeBlocksAlongTheView() {
        // A stack of two lets the second use still have an item after the first one is consumed.
        world.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FLOATATO, 2));
        world.player.m_6027_(0.5, 70, 0.5);
        world.player.m_146922_(-90);
        world.player.m_146926_(0);

        // Looking east from eye height 71.62: the point 3 blocks along lies in 3 71 0.
        assertEquals(InteractionResult.CONSUME, ModItems.FLOATATO.m_7203_(world.level, world.player, InteractionHand.MAIN_HAND).m_19089_());
        assertEquals(ModBlocks.FLOATATO, world.level.m_8055_(new BlockPos(3, 71, 0)).m_60734_());

        // Now a stone 2 blocks ahead is in reach: the floatato goes against its face, as a block item places.
        world.level.m_46597_(new BlockPos(3, 71, 0), Blocks.f_50016_.m_49966_());
        // Put after clearing the first floatato, so the only thing in reach is this block, 1.5
        // blocks ahead of the eye.
        world.level.m_46597_(new BlockPos(2, 71, 0), Blocks.f_50069_.m_49966_());
        ModItems.FLOATATO.m_7203_(world.level, world.player, InteractionHand.MAIN_HAND);
        // Placing against the block's west face puts the floatato into 1 71 0. The mid-air spot at
        // 3 71 0 stays empty, so a hit in reach takes precedence.
        assertEquals(ModBlocks.FLOATATO, world.level.m_8055_(new BlockPos(1, 71, 0)).m_60734_());
        assertTrue(world.level.m_8055_(new BlockPos(3, 71, 0)).m_60795_());
    }
}
