/*
 * Precomputes, for one block structure and one movement direction, the blocks where each
 * collidable run begins as seen from the leading face, then tests those blocks against a level at
 * a given origin. Instances come only from generate; checkCollision only reads the stored
 * positions and size, so a collider stays tied to the structure contents and direction it was
 * built from.
 */
package forge.io.github.jason13official.floatater.impl.common.grid;

import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This enforces collision of edges against a {@link MovingStructure} instances blocks.
 */

public class StructureCollider {

    /**
     * Structure-relative positions stored as longs, one per start of a collidable run, in the
     * order the front-face columns were walked.
     */
    private final LongList edgeBlocks;
    /**
     * Structure size in blocks; checkCollision reads only its Y value, to get the vertical extent.
     */
    private final BlockPos size;

    private StructureCollider(LongList edgeBlocks, BlockPos size) {
        this.edgeBlocks = edgeBlocks;
        this.size = size;
    }

    // Walks every column from the front side along the movement direction and records the first block of each collidable run

    public static StructureCollider generate(StructureBlocks blocks, Direction direction) {
        LongArrayList list = new LongArrayList();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        Direction dirOpposite = direction.m_122424_();

        for (BlockPos frontPos : getFrontSide(blocks, direction)) {
            mutable.m_122190_(frontPos);

            // Reset for each column so the first collidable block of a column is recorded even if
            // the previous column ended inside a solid run.
            boolean lastInside = false;
            // The column length is the structure size along the movement axis, e.g. moving along X
            // in a 5x3x2 structure walks 5 blocks per column.
            int max = direction.m_122434_().m_7863_(blocks.sizeX(), blocks.sizeY(), blocks.sizeZ());
            for (int i = 0; i < max; ++i) {
                BlockState state = blocks.getBlockState(mutable);
                if (isCollidable(state)) {
                    // Only the first block of each consecutive collidable run is stored, so a
                    // column reading solid, solid, air, solid yields two entries.
                    if (!lastInside) {
                        list.add(mutable.m_121878_());
                    }
                    lastInside = true;
                } else {
                    lastInside = false;
                }
                mutable.m_122173_(dirOpposite);
            }
        }
        return new StructureCollider(list, new BlockPos(blocks.sizeX(), blocks.sizeY(), blocks.sizeZ()));
    }

    private static Iterable<BlockPos> getFrontSide(StructureBlocks blocks, Direction direction) {
        // Each axis of the start corner sits at the far edge (size - 1) when the direction's step
        // on that axis is positive, otherwise at 0; e.g. a +1 X step with sizeX 5 gives x = 4.
        BlockPos start = new BlockPos(Math.max(direction.m_122429_(), 0) * (blocks.sizeX() - 1), Math.max(direction.m_122430_(), 0) * (blocks.sizeY() - 1), Math.max(direction.m_122431_(), 0) * (blocks.sizeZ() - 1));
        // The end corner spans the full size on the two axes other than the movement axis and adds
        // nothing on the movement axis, so the range covers exactly one face.
        BlockPos end = start.m_7918_(direction.m_122434_() == Direction.Axis.X ? 0 : blocks.sizeX() - 1, direction.m_122434_() == Direction.Axis.Y ? 0 : blocks.sizeY() - 1, direction.m_122434_() == Direction.Axis.Z ? 0 : blocks.sizeZ() - 1);
        return BlockPos.m_121940_(start, end);
    }

    private static boolean isCollidable(BlockState state) {
        return !state.m_247087_();
    }

    public boolean checkCollision(Level level, BlockPos gridOrigin) {
        int minY = gridOrigin.m_123342_();
        int maxY = minY + size.m_123342_() - 1;

        // Any part outside the level's vertical range counts as a collision, and this is checked
        // before any block lookup.
        if (minY < level.m_141937_() || maxY >= level.m_151558_()) {
            return true;
        }
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        LongIterator it = edgeBlocks.longIterator();
        while (it.hasNext()) {
            mutable.m_122188_(it.nextLong());
            // Each stored relative position is shifted by gridOrigin to get the world block to
            // test; one mutable position is reused for every entry.
            mutable.m_122193_(gridOrigin);
            // Returns on the first collidable block found; false only after every entry has been
            // checked.
            if (isCollidable(level.m_8055_(mutable))) {
                return true;
            }
        }
        return false;
    }
}
