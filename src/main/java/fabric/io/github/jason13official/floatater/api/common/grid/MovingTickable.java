/*
 * Lets a block type react each time the structure holding it is ticked. The blocks passed in are
 * the owning grid itself rather than a copy, so a hook reads the live structure, and its position
 * is local to that grid.
 */
package fabric.io.github.jason13official.floatater.api.common.grid;

import fabric.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;

public interface MovingTickable {

    /**
     * Per-block hook that receives the owning structure's blocks, the block's position in them,
     * its world position and the direction the structure moves.
     */
    void movingTick(class_1937 level, StructureBlocks blocks, class_2680 state, class_2338 pos, class_243 worldPos, class_2350 movementDirection);
}
