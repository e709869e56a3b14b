/*
 * Builds, from a block snapshot of a structure, the positions that lead each straight line of
 * collidable blocks when scanned from one face, then tests a placement of the structure in a world
 * against them. generate walks every position of the face picked by the direction and steps back
 * through the structure, storing packed relative positions. checkCollision unpacks each one,
 * offsets it by the grid origin and checks the world there. Both phases use isCollidable, so
 * solidity is judged the same way on both sides.
 */
package fabric.io.github.jason13official.floatater.impl.common.grid;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongList;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class StructureCollider {
    private final LongList edgeBlocks;
    private final class_2338 size;

    private StructureCollider(LongList edgeBlocks, class_2338 size) {
        this.edgeBlocks = edgeBlocks;
        this.size = size;
    }

    public static StructureCollider generate(StructureBlocks blocks, class_2350 direction) {
        LongArrayList edgeBlocks = new LongArrayList();
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        class_2350 inverseFacing = direction.method_10153();
        for (class_2338 frontPos : getFrontSide(blocks, direction)) {
            mutablePos.method_10101(frontPos);
            boolean lastCollidable = false;
            // Steps taken along the direction's axis, e.g. 5 when scanning a 5x3x4 structure along
            // X, so each line runs from the front face to the opposite face.
            int depth = direction.method_10166().method_10173(blocks.sizeX(), blocks.sizeY(), blocks.sizeZ());
            for (int i = 0; i < depth; i++) {
                class_2680 state = blocks.getBlockState(mutablePos);
                if (isCollidable(state)) {
                    // Only the first block of each run is stored: a line solid, solid, air, solid
                    // gives two entries, and a fully solid line gives one.
                    if (!lastCollidable) {
                        edgeBlocks.add(mutablePos.method_10063());
                    }
                    lastCollidable = true;
                } else {
                    lastCollidable = false;
                }
                mutablePos.method_10098(inverseFacing);
            }
        }
        return new StructureCollider(edgeBlocks, new class_2338(blocks.sizeX(), blocks.sizeY(), blocks.sizeZ()));
    }

    private static Iterable<class_2338> getFrontSide(StructureBlocks blocks, class_2350 direction) {
        // On each axis the start is 0 unless the direction steps positively along it, then the
        // last index; for +X on a 5x3x4 structure this is (4,0,0) to (4,2,3), twelve positions.
        class_2338 start = new class_2338(
                direction.method_10148() < 0 ? 0 : (direction.method_10148() * (blocks.sizeX() - 1)),
                direction.method_10164() < 0 ? 0 : (direction.method_10164() * (blocks.sizeY() - 1)),
                direction.method_10165() < 0 ? 0 : (direction.method_10165() * (blocks.sizeZ() - 1))
        );
        class_2338 end = start.method_10069(
                direction.method_10166() == class_2350.class_2351.field_11048 ? 0 : blocks.sizeX() - 1,
                direction.method_10166() == class_2350.class_2351.field_11052 ? 0 : blocks.sizeY() - 1,
                direction.method_10166() == class_2350.class_2351.field_11051 ? 0 : blocks.sizeZ() - 1
        );
        return class_2338.method_10097(start, end);
    }

    private static boolean isCollidable(class_2680 state) {
        return !state.method_45474();
    }

    public boolean checkCollision(class_1937 level, class_2338 gridOrigin) {
        int minY = gridOrigin.method_10264();
        int maxY = minY + size.method_10264() - 1;
        // Leaving the world's vertical range counts as a collision before any block is read, e.g.
        // size Y 3 at origin Y 318 gives maxY 320.
        if (minY < level.method_31607() || maxY >= level.method_31600()) return true;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        LongIterator itr = edgeBlocks.longIterator();
        while (itr.hasNext()) {
            mutable.method_16363(itr.nextLong());
            mutable.method_30927(gridOrigin);
            class_2680 state = level.method_8320(mutable);
            if (isCollidable(state)) return true;
        }
        return false;
    }
}
