/*
 * Finds the blocks of a structure that would touch the world first when it moves one way, and
 * tests them against a level. generate walks each column along the direction's axis from the face
 * the direction points to. It keeps the packed local position of every solid block that starts a
 * solid run. checkCollision rejects offsets outside the build height range, then shifts each kept
 * position into the world and reports the first solid block found.
 */
package common.io.github.jason13official.floatater.impl.common.grid;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class StructureCollider {

    /**
     * Packed structure-local positions; blocks behind the leading one in a solid run are dropped,
     * since the leading block always reaches the world first.
     */
    private final LongList edgeBlocks;
    private final BlockPos size;

    private StructureCollider(LongList edgeBlocks, BlockPos size) {
        this.edgeBlocks = edgeBlocks;
        this.size = size;
    }

    public static StructureCollider generate(StructureBlocks blocks, Direction direction) {
        LongArrayList list = new LongArrayList();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        final Direction opposite = direction.m_122424_();

        for (BlockPos pos : getFrontSide(blocks, direction)) {
            mutable.m_122190_(pos);
            // Reset for each column, so the first solid block of every column is kept.
            boolean previousWasSolid = false;
            int size = direction.m_122434_().m_7863_(blocks.sizeX(), blocks.sizeY(), blocks.sizeZ());

            // Example: moving east on a structure three wide in X, a column starts at x=2 and
            // steps west to x=0; solid, air, solid keeps x=2 and x=0.
            for (int i = 0; i < size; i++) {
                BlockState state = blocks.getBlockState(mutable);
                boolean currentIsSolid = isCollidable(state);

                if (currentIsSolid) {
                    if (!previousWasSolid) {
                        list.add(mutable.m_121878_());
                    }
                    previousWasSolid = true;
                } else {
                    previousWasSolid = false;
                }

                mutable.m_122173_(opposite);
            }
        }
        return new StructureCollider(list, new BlockPos(blocks.sizeX(), blocks.sizeY(), blocks.sizeZ()));
    }

    /**
     * The start corner sits at the far end of the axis for positive steps and at 0 for negative
     * ones, and the box spans the full size on the other two axes; for down this is the whole y=0
     * layer.
     */
    private static Iterable<BlockPos> getFrontSide(StructureBlocks blocks, Direction direction) {
        BlockPos start = new BlockPos(
                Math.max(direction.m_122429_(), 0) * (blocks.sizeX() - 1),
                Math.max(direction.m_122430_(), 0) * (blocks.sizeY() - 1),
                Math.max(direction.m_122431_(), 0) * (blocks.sizeZ() - 1)
        );

        BlockPos end = start.m_7918_(
                direction.m_122434_() == Direction.Axis.X ? 0 : blocks.sizeX() - 1,
                direction.m_122434_() == Direction.Axis.Y ? 0 : blocks.sizeY() - 1,
                direction.m_122434_() == Direction.Axis.Z ? 0 : blocks.sizeZ() - 1
        );

        return BlockPos.m_121940_(start, end);
    }

    /**
     * Anything that cannot be replaced counts as solid, so air and other replaceable blocks are
     * passed through.
     */
    private static boolean isCollidable(BlockState state) {
        return !state.m_247087_();
    }

    public boolean checkCollision(Level level, BlockPos offset) {

        // Height clipping
        int minY = offset.m_123342_();
        // Inclusive top layer: minY 64 with height 3 gives 66, which must stay below the maximum
        // build height.
        int maxY = minY + this.size.m_123342_() - 1;

        if (minY < level.m_141937_() || maxY >= level.m_151558_()) {
            return true;
        }

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        LongIterator iterator = this.edgeBlocks.longIterator();

        while (iterator.hasNext()) {
            // Turns a local position into a world one, reusing the one mutable position for every
            // entry.
            mutable.m_122188_(iterator.nextLong());
            mutable.m_122193_(offset);

            if (isCollidable(level.m_8055_(mutable))) {
                return true;
            }
        }
        return false;
    }

}
