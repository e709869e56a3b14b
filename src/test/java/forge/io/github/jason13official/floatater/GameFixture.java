/*
 * Starts a whole game with the mod loaded and exposes its server level, server player and client
 * for tests to drive tick by tick. It builds the shared raft scene and places floataters. It
 * powers the raft to launch a carrier and finds that carrier in the level. It also ticks the game
 * until a condition holds, failing after a bounded wait. Every test class makes its own instance
 * per test, so each gets a fresh game.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.block.FloataterBlock;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModLoader;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A fresh integrated game with the mod loaded as the loader loads it, and the scene most tests
 * share: a floatato raft at x 2..4, y 70, z 0..1 with two floataters facing east at x 1.
 */
public class GameFixture {

    /**
     * Each instance launches its own game. The level and player fields are read from it
     * afterwards, so this field must be initialised first, as declaration order ensures.
     */
    public final Minecraft game = ModLoader.launch();
    public final ServerLevel level = game.serverLevel();
    public final ServerPlayer player = game.serverPlayer();

    public void raft() {
        // Three by two floatatos. With the two floataters the raft is eight blocks, the count the
        // size-limit test relies on.
        for (BlockPos pos : BlockPos.m_121976_(2, 70, 0, 4, 70, 1)) {
            level.m_46597_(pos, ModBlocks.FLOATATO.m_49966_());
        }
        floatater(new BlockPos(1, 70, 0), Direction.EAST);
        floatater(new BlockPos(1, 70, 1), Direction.EAST);
    }

    public void floatater(BlockPos pos, Direction facing) {
        // Only FACING is set; every other property, TRIGGERED included, keeps its default.
        level.m_46597_(pos, ModBlocks.FLOATATER.m_49966_().m_61124_(FloataterBlock.FACING, facing));
    }

    /**
     * Powers the raft's floatater at 1 70 0 from the north, leaving its back open, and waits for
     * the launch. The redstone block touches the floatater, so it is captured too.
     */
    public StructureCarrier launch() {
        level.m_46597_(new BlockPos(1, 70, -1), Blocks.f_50330_.m_49966_());
        tickUntil(() -> carrier() != null);
        return carrier();
    }

    public StructureCarrier carrier() {
        // Searches a fixed box, x and z -64 to 64 and y -64 to 320, and returns the first carrier
        // found, or null when there is none. A carrier outside the box is never seen.
        return level.m_45976_(StructureCarrier.class, new AABB(-64, -64, -64, 64, 320, 64)).stream().findFirst().orElse(null);
    }

    public void tickUntil(BooleanSupplier done) {
        // The condition is checked before every tick, so it ends as soon as it holds, including
        // before the first tick, and it never runs more than 200 ticks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            game.tick(1);
        }
        // The condition is read once more after the loop, so reaching the limit fails the test
        // with the message.
        assertTrue(done.getAsBoolean(), "not reached within 200 ticks");
    }
}
