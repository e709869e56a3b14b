/*
 * Finds the connected blocks a floatater would launch and turns them into a StructureBlocks grid.
 * scan walks outward from the block in front of the floatater, breadth first through all six
 * faces, collecting non-air positions up to a game-rule limit. It then fits the smallest box
 * around them, fills that box with air and copies each captured state into place. While copying,
 * it counts floataters that face the same way as engines. remove later clears exactly the captured
 * positions from the level.
 */
package common.io.github.jason13official.floatater.impl.common.grid;

import common.io.github.jason13official.floatater.impl.common.block.FloataterBlock;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModGameRules;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The non-air blocks joined face to face with the block in front of a floatater. The floatater
 * touches that block, so it is captured too and rides along.
 */
public record StructureCapture(BlockPos minPos, StructureBlocks blocks, int engines, Set<BlockPos> positions) {

    /**
     * Nothing when the block in front is air, or when more blocks than the floataterSizeLimit game
     * rule are joined.
     */
    public static Optional<StructureCapture> scan(ServerLevel level, BlockPos floataterPos, Direction facing) {
        // The start is the floatater's neighbour on its facing side.
        BlockPos start = floataterPos.m_121945_(facing);
        if (level.m_8055_(start).m_60795_()) {
            return Optional.empty();
        }
        int limit = level.m_46469_().m_46215_(ModGameRules.FLOATATER_SIZE_LIMIT);
        // LinkedHashSet keeps discovery order and backs the contains check that stops a position
        // from being queued twice.
        Set<BlockPos> positions = new LinkedHashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        positions.add(start);
        queue.add(start);
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.m_121945_(direction);
                if (!positions.contains(next) && !level.m_8055_(next).m_60795_()) {
                    // The check runs before each addition, so at most limit positions are kept.
                    // For example, with a limit of 2 a third joined block makes the scan fail. A
                    // lone start block with no neighbours passes with any limit.
                    if (positions.size() >= limit) {
                        return Optional.empty();
                    }
                    positions.add(next);
                    queue.add(next);
                }
            }
        }

        // The bounds start at the int extremes so the first position sets them; positions is never
        // empty here because the start was added.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos pos : positions) {
            minX = Math.min(minX, pos.m_123341_());
            minY = Math.min(minY, pos.m_123342_());
            minZ = Math.min(minZ, pos.m_123343_());
            maxX = Math.max(maxX, pos.m_123341_());
            maxY = Math.max(maxY, pos.m_123342_());
            maxZ = Math.max(maxZ, pos.m_123343_());
        }
        BlockPos minPos = new BlockPos(minX, minY, minZ);
        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;
        BlockState[] states = new BlockState[sizeX * sizeY * sizeZ];
        // Cells inside the box that were not reached stay air, even if the level has blocks there
        // that are not joined to the structure.
        Arrays.fill(states, Blocks.f_50016_.m_49966_());
        int engines = 0;
        for (BlockPos pos : positions) {
            BlockState state = level.m_8055_(pos);
            BlockPos local = pos.m_121996_(minPos);
            states[(local.m_123342_() * sizeZ + local.m_123343_()) * sizeX + local.m_123341_()] = state;
            // The scanning floatater is itself among the positions, so it counts whenever its
            // FACING matches.
            if (state.m_60713_(ModBlocks.FLOATATER) && state.m_61143_(FloataterBlock.FACING) == facing) {
                engines++;
            }
        }
        return Optional.of(new StructureCapture(minPos, new StructureBlocks(sizeX, sizeY, sizeZ, states), engines, positions));
    }

    /**
     * Sets every captured position to air.
     */
    public void remove(ServerLevel level) {
        for (BlockPos pos : this.positions) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
