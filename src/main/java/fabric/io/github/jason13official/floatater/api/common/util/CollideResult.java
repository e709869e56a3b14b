/*
 * Pairs a collision-adjusted movement with the structure that was hit, if any. add shifts the
 * movement and keeps the hit structure. gridMovement gives that structure's last movement, or zero
 * when there is none. movementRelativeTo subtracts a vector, so passing gridMovement gives the
 * motion as seen from the structure.
 */
package fabric.io.github.jason13official.floatater.api.common.util;

import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * This record contains collision calculation results for a
 * {@linkplain MovingStructure structure}
 */
public record CollideResult(class_243 movement, @Nullable MovingStructure subGrid) {

    /**
     * Returns a new result and keeps the same subGrid.
     */
    public CollideResult add(class_243 vec) {
        // For example, movement 0,0.5,0 plus 1,0,0 gives 1,0.5,0; the original record keeps its
        // old movement.
        return new CollideResult(this.movement.method_1019(vec), this.subGrid);
    }

    /**
     * Reports the last movement of the structure collided with, and falls back to
     * class_243.field_1353 when there is no subGrid.
     */
    public class_243 gridMovement() {
        if (this.subGrid != null) {
            return this.subGrid.getLastMovement();
        }
        return class_243.field_1353;
    }

    public class_243 movementRelativeTo(class_243 vec) {
        return this.movement.method_1020(vec);
    }

    @Nullable
    public MovingStructure subGrid() {
        return this.subGrid;
    }
}
