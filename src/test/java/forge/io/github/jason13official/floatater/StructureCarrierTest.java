/*
 * Drives StructureCarrier through its life. It covers flight until a block stops it one cell
 * short, then the MOVING, STOPPING, PLACING and DONE sequence that places the blocks and removes
 * the entity. It also covers a start from a whole position next to an obstacle, and collider hits
 * only at the leading face or past the level's height range. It round-trips saved tags, including
 * a missing direction and an unknown state, a carrier with no blocks, and client interpolation.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.block.FloataterBlock;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier.MovementState;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.grid.StructureCollider;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StructureCarrierTest {

    private final GameFixture world = new GameFixture();

    @Test
    void carrierFliesUntilABlockStopsItOneShortThenPlacesTheBlocksAndIsRemoved() {
        world.raft();
        // The obstacle sits in line with the raft's z 1 row, so that row's leading floatato is
        // what hits it.
        world.level.m_46597_(new BlockPos(12, 70, 1), Blocks.f_50069_.m_49966_());
        StructureCarrier carrier = world.launch();
        List<MovementState> states = new ArrayList<>();
        world.tickUntil(() -> {
            // Records each state the first time it is seen, giving the order of first appearance.
            if (!states.contains(carrier.getState())) states.add(carrier.getState());
            return carrier.m_213877_();
        });
        assertEquals(List.of(MovementState.MOVING, MovementState.STOPPING, MovementState.PLACING, MovementState.DONE), states);
        // Stopping one short leaves the minimum corner at x 8, so the raft's front, three cells
        // further along, is at 11, right beside the obstacle at 12.
        assertEquals(new BlockPos(8, 70, -1), carrier.m_20183_());
        assertEquals(ModBlocks.FLOATATO, world.level.m_8055_(new BlockPos(11, 70, 1)).m_60734_());
        assertEquals(Direction.EAST, world.level.m_8055_(new BlockPos(8, 70, 0)).m_61143_(FloataterBlock.FACING));
        // The redstone block at local 0 0 0 travels with the structure and is placed back at the
        // corner.
        assertEquals(Blocks.f_50330_, world.level.m_8055_(new BlockPos(8, 70, -1)).m_60734_());
        // The obstacle is never overwritten.
        assertEquals(Blocks.f_50069_, world.level.m_8055_(new BlockPos(12, 70, 1)).m_60734_());
    }

    @Test
    void carrierSetOffFromAWholePositionMeetsTheBlockInTheNextCell() {
        world.level.m_46597_(new BlockPos(6, 70, 0), Blocks.f_50069_.m_49966_());
        // Two blocks in a row ahead; the carrier must stop before the first.
        world.level.m_46597_(new BlockPos(7, 70, 0), Blocks.f_50069_.m_49966_());
        StructureCarrier carrier = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, world.level);
        carrier.structure().setBlocks(new StructureBlocks(1, 1, 1, new BlockState[] {ModBlocks.FLOATATO.m_49966_()}));
        // Starting exactly on 5 70 0, the next cell east, 6 70 0, is already blocked.
        carrier.m_6027_(5, 70, 0);
        // Movement is set before the carrier joins the level.
        carrier.setMovement(Direction.EAST, 0.1F);
        world.level.m_7967_(carrier);
        world.tickUntil(carrier::m_213877_);
        // The floatato is placed at its start cell, and the obstacle at 6 70 0 is left standing.
        assertEquals(ModBlocks.FLOATATO, world.level.m_8055_(new BlockPos(5, 70, 0)).m_60734_());
        assertEquals(Blocks.f_50069_, world.level.m_8055_(new BlockPos(6, 70, 0)).m_60734_());
    }

    @Test
    void colliderMeetsBlocksOnlyAtTheLeadingFaceAndTheLevelsHeightLimits() {
        BlockState stone = Blocks.f_50069_.m_49966_();
        // A three-high column with a collider generated for moving UP.
        StructureCollider collider = StructureCollider.generate(new StructureBlocks(1, 3, 1, new BlockState[] {stone, stone, stone}), Direction.UP);
        assertFalse(collider.checkCollision(world.level, new BlockPos(0, 100, 0)));
        world.level.m_46597_(new BlockPos(0, 102, 0), stone);
        // With the column's lowest cell at 100 its top cell is 102, where the block now sits, so a
        // hit is reported.
        assertTrue(collider.checkCollision(world.level, new BlockPos(0, 100, 0)));
        // From 103 the block at 102 is below the column, away from the leading face, so there is
        // no hit.
        assertFalse(collider.checkCollision(world.level, new BlockPos(0, 103, 0)));
        // From 318 the top cell is 320, past the level's upper limit, which counts as a hit.
        assertTrue(collider.checkCollision(world.level, new BlockPos(0, 318, 0)));
        // From -65 the column starts below the level's lower limit, which also counts as a hit.
        assertTrue(collider.checkCollision(world.level, new BlockPos(0, -65, 0)));
    }

    @Test
    void savedCarrierComesBackWithItsBlocksBiomeMovementStateAndTimer() {
        world.raft();
        StructureCarrier carrier = world.launch();
        world.game.tick(3);
        // Saves with m_20240_ and reads back with m_20258_ into a new carrier that is never added
        // to the level.
        StructureCarrier loaded = load(carrier.m_20240_(new CompoundTag()));
        assertArrayEquals(carrier.structure().getBlocks().states(), loaded.structure().getBlocks().states());
        assertEquals(carrier.structure().getBiome().m_203543_(), loaded.structure().getBiome().m_203543_());
        assertEquals(Direction.EAST, loaded.getMovementDirection());
        assertEquals(0.2F, loaded.getMovementSpeed());
        assertEquals(MovementState.MOVING, loaded.getState());

        // Starts the stopping phase; two ticks later part of its countdown has passed.
        carrier.triggerCollision();
        world.game.tick(2);
        StructureCarrier stopping = load(carrier.m_20240_(new CompoundTag()));
        // The reloaded carrier stays STOPPING for exactly three more ticks, so the remaining timer
        // was saved with it.
        for (int i = 0; i < 3; i++) {
            assertEquals(MovementState.STOPPING, stopping.getState());
            stopping.m_8119_();
        }
        assertEquals(MovementState.PLACING, stopping.getState());
    }

    @Test
    void missingDirectionClearsMovementAndAnUnknownStateFallsBackToPlacing() {
        world.raft();
        StructureCarrier carrier = world.launch();
        CompoundTag tag = carrier.m_20240_(new CompoundTag());
        // Direction 0 is read as missing, so the loaded carrier has no movement and a speed of 0.
        tag.m_128405_("movement_direction", 0);
        // An unknown state name falls back to PLACING.
        tag.m_128359_("state", "FLYING");
        StructureCarrier loaded = load(tag);
        assertEquals(0F, loaded.getMovementSpeed());
        assertEquals(MovementState.PLACING, loaded.getState());
        BlockPos at = loaded.m_20183_();
        loaded.m_8119_();
        loaded.m_8119_();
        assertEquals(MovementState.DONE, loaded.getState());
        // The floatater at local 0 0 1 lands one cell along z from the carrier's position, showing
        // the blocks came back and were placed.
        assertEquals(ModBlocks.FLOATATER, world.level.m_8055_(at.m_7918_(0, 0, 1)).m_60734_());
    }

    @Test
    void bareCarrierEndsCleanlyPlacingNothing() {
        // A carrier saved with no blocks still loads, ends and removes itself.
        StructureCarrier bare = load(new StructureCarrier(ModEntities.STRUCTURE_CARRIER, world.level).m_20240_(new CompoundTag()));
        world.level.m_7967_(bare);
        world.tickUntil(bare::m_213877_);
        // Nothing is placed where it ends.
        assertTrue(world.level.m_8055_(bare.m_20183_()).m_60795_());
    }

    @Test
    void clientCarrierReachesEachReceivedPositionInTwoSteps() {
        StructureCarrier twin = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, world.game.f_91073_);
        // Starting from 0 0 0 with a step count of 3, the first tick covers half the way: x 1 of 2
        // and y 35 of 70.
        twin.m_6453_(2, 70, 0, 0, 0, 3, false);
        twin.m_8119_();
        assertEquals(1, twin.m_20185_(), 1e-9);
        assertEquals(35, twin.m_20186_(), 1e-9);
        twin.m_8119_();
        // The second tick reaches the target, and the target itself is kept.
        assertEquals(2, twin.m_20185_(), 1e-9);
        assertEquals(2, twin.lerpTargetX());
    }

    private StructureCarrier load(CompoundTag tag) {
        StructureCarrier loaded = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, world.level);
        loaded.m_20258_(tag);
        return loaded;
    }
}
