/*
 * Finds the blocks a floatater would move. It flood-fills breadth-first over the six face
 * neighbours from the block in front of it, capped by a game rule. It then packs the result into a
 * StructureBlocks box anchored at the minimum corner and counts floataters in the group facing the
 * same way. scan only reads the level; the kept positions let remove clear exactly those cells
 * once the blocks have been copied.
 */
package fabric.io.github.jason13official.floatater.impl.common.grid;

import fabric.io.github.jason13official.floatater.impl.common.block.FloataterBlock;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModGameRules;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * The non-air blocks joined face to face with the block in front of a floatater. The floatater
 * touches that block, so it is captured too and rides along.
 */
public record StructureCapture(class_2338 minPos, StructureBlocks blocks, int engines, Set<class_2338> positions) {

    /**
     * Nothing when the block in front is air, or when more blocks than the floataterSizeLimit game
     * rule are joined.
     */
    public static Optional<StructureCapture> scan(class_3218 level, class_2338 floataterPos, class_2350 facing) {
        class_2338 start = floataterPos.method_10093(facing);
        if (level.method_8320(start).method_26215()) {
            return Optional.empty();
        }
        int limit = level.method_8450().method_8356(ModGameRules.FLOATATER_SIZE_LIMIT);
        Set<class_2338> positions = new LinkedHashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        // Serves as the visited set; LinkedHashSet keeps discovery order, which remove follows.
        positions.add(start);
        queue.add(start);
        while (!queue.isEmpty()) {
            class_2338 pos = queue.poll();
            for (class_2350 direction : class_2350.values()) {
                class_2338 next = pos.method_10093(direction);
                if (!positions.contains(next) && !level.method_8320(next).method_26215()) {
                    // Checked before adding, so the group can reach the limit but never pass it.
                    // With a limit of 3, a 4-block group fails at its fourth block, while a single
                    // block passes any limit.
                    if (positions.size() >= limit) {
                        return Optional.empty();
                    }
                    positions.add(next);
                    queue.add(next);
                }
            }
        }

        // Starting at the extremes lets the first position set both bounds.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_2338 pos : positions) {
            minX = Math.min(minX, pos.method_10263());
            minY = Math.min(minY, pos.method_10264());
            minZ = Math.min(minZ, pos.method_10260());
            maxX = Math.max(maxX, pos.method_10263());
            maxY = Math.max(maxY, pos.method_10264());
            maxZ = Math.max(maxZ, pos.method_10260());
        }
        class_2338 minPos = new class_2338(minX, minY, minZ);
        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;
        class_2680[] states = new class_2680[sizeX * sizeY * sizeZ];
        // Box cells outside the group stay air, including non-air blocks that only touch it
        // diagonally.
        Arrays.fill(states, class_2246.field_10124.method_9564());
        int engines = 0;
        for (class_2338 pos : positions) {
            class_2680 state = level.method_8320(pos);
            class_2338 local = pos.method_10059(minPos);
            states[(local.method_10264() * sizeZ + local.method_10260()) * sizeX + local.method_10263()] = state;
            // The scanning floatater is reached from start, so with a matching FACING it counts as
            // one of these.
            if (state.method_27852(ModBlocks.FLOATATER) && state.method_11654(FloataterBlock.FACING) == facing) {
                engines++;
            }
        }
        return Optional.of(new StructureCapture(minPos, new StructureBlocks(sizeX, sizeY, sizeZ, states), engines, positions));
    }

    /**
     * Sets every captured position to air.
     */
    public void remove(class_3218 level) {
        // Walks the captured set rather than the box, so unrelated blocks inside the box stay in
        // place.
        for (class_2338 pos : this.positions) {
            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }
}
