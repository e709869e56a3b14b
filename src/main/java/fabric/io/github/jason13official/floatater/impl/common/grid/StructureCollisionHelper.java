/*
 * Clips a box's movement against world shapes and then against every moving structure, and adds
 * step-up handling on top. collide runs one full pass through collideBoundingBox, then retries
 * with raised movements when horizontal motion was blocked. collideBoundingBoxWithSubGrids chains
 * each structure's result into the next, and collideWithSubGrid works in the structure's own
 * frame, so motion the structure made in its last move is subtracted before clipping and added
 * back after.
 */
package fabric.io.github.jason13official.floatater.impl.common.grid;

import com.google.common.collect.Iterables;

import fabric.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import fabric.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import fabric.io.github.jason13official.floatater.api.common.util.CollideResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;

import org.jetbrains.annotations.Nullable;

public class StructureCollisionHelper {
    /**
     * Step-up applies only when horizontal motion was clipped and the box is on the ground or was
     * stopped while falling. Two raised paths are compared by horizontal distance, and the winner
     * is used only if it beats the plain result.
     */
    public static CollideResult collide(@Nullable class_1297 self, class_243 vec3, class_238 boundingBox, class_1937 level, boolean onGround, float maxUpStep) {
        List<class_265> list = level.method_20743(self, boundingBox.method_18804(vec3));
        CollideResult collideResult = collideBoundingBox(self, vec3, boundingBox, level, list);
        boolean collidedX = vec3.field_1352 != collideResult.movement().field_1352;
        boolean collidedY = vec3.field_1351 != collideResult.movement().field_1351;
        boolean collidedZ = vec3.field_1350 != collideResult.movement().field_1350;
        boolean canStepUp = onGround || (collidedY && vec3.field_1351 < 0);
        if (maxUpStep > 0 && canStepUp && (collidedX || collidedZ)) {
            class_243 gridMovement = collideResult.gridMovement();
            // First attempt: horizontal motion together with a rise of maxUpStep plus the grid's
            // vertical movement, all in one pass.
            class_243 collideResultStepUp = collideBoundingBox(self, new class_243(vec3.field_1352, gridMovement.field_1351 + maxUpStep, vec3.field_1350), boundingBox, level, list).movementRelativeTo(gridMovement);
            // Second attempt: rise first from a box widened along the horizontal motion, then move
            // horizontally from the raised box. This lets a box climb onto a ledge that blocks a
            // diagonal path.
            class_243 collideResultStepUpToMove = collideBoundingBox(self, gridMovement.method_1031(0, maxUpStep, 0), boundingBox.method_1012(vec3.field_1352, 0, vec3.field_1350), level, list).movementRelativeTo(gridMovement);
            if (collideResultStepUpToMove.field_1351 < maxUpStep) {
                class_243 collideResultMove = collideBoundingBox(
                        self, new class_243(vec3.field_1352, 0, vec3.field_1350), boundingBox.method_997(collideResultStepUpToMove), level, list
                ).add(collideResultStepUpToMove).movementRelativeTo(gridMovement);
                if (collideResultMove.method_37268() > collideResultStepUp.method_37268()) collideResultStepUp = collideResultMove;
            }
            if (collideResultStepUp.method_37268() > collideResult.movementRelativeTo(gridMovement).method_37268()) {
                // Settle back down by the height gained plus the original vertical motion, so a
                // step onto a lower surface does not leave the box hovering.
                class_243 collideResultFall = collideBoundingBox(
                        self, gridMovement.method_1031(0, -collideResultStepUp.field_1351 + vec3.field_1351, 0), boundingBox.method_997(collideResultStepUp), level, list
                ).movementRelativeTo(gridMovement);
                return new CollideResult(collideResultFall.method_1019(collideResultStepUp).method_1019(gridMovement), collideResult.subGrid());
            }
        }
        return collideResult;
    }

    public static CollideResult collideBoundingBox(@Nullable class_1297 entity, class_243 vec3, class_238 aabb, class_1937 level, List<class_265> list) {
        // The world pass is skipped for zero movement, but structures are still checked, because a
        // moving structure can push a box that is standing still.
        if (vec3.method_1027() > 0.) vec3 = class_1297.method_20736(entity, vec3, aabb, level, list);
        return collideBoundingBoxWithSubGrids(entity, new CollideResult(vec3, null), aabb, level);
    }

    private static CollideResult collideBoundingBoxWithSubGrids(@Nullable class_1297 entity, CollideResult collideResult, class_238 aabb, class_1937 level) {
        // Skip if the entity ignores grid collision
        if (entity != null && ((IEntityInterpolation) entity).floatater$ignoreGridCollision()) {
            return collideResult;
        }
        // Collide with the subgrids
        List<class_265> list = new ArrayList<>();
        // Each structure receives the movement already clipped by the ones before it. The
        // structure kept in the result is the last one that changed the movement.
        for (MovingStructure subGrid : ((MovingStructureAccessor) level).floatater$getStructures()) {
            collideResult = collideWithSubGrid(entity, collideResult, aabb, subGrid, list);
            list.clear();
        }
        return collideResult;
    }

    private static CollideResult collideWithSubGrid(@Nullable class_1297 entity, CollideResult collideResult, class_238 aabb, MovingStructure subGrid, List<class_265> list) {
        // Find sub grid movement
        class_243 lastMovement = subGrid.getLastMovement();
        class_238 gridKnownBox = subGrid.getKnownBoundingBox();
        // Skip grids that the box swept along the grid-relative movement does not reach
        class_243 gridRelativeMovement = collideResult.movement().method_1020(lastMovement);
        class_238 gridBoundingBox = aabb.method_18804(gridRelativeMovement);
        if (!gridKnownBox.method_994(gridBoundingBox)) return collideResult;
        // Collide with the actual blocks inside this grid
        class_238 gridBoundingBoxRelative = aabb.method_989(-gridKnownBox.field_1323, -gridKnownBox.field_1322, -gridKnownBox.field_1321);
        class_238 gridBoundingBoxSweptRelative = gridBoundingBox.method_989(-gridKnownBox.field_1323, -gridKnownBox.field_1322, -gridKnownBox.field_1321);
        Iterables.addAll(list, subGrid.method_20812(entity, gridBoundingBoxSweptRelative));
        class_243 collidedGridRelativeMovement = collideWithShapes(gridRelativeMovement, gridBoundingBoxRelative, list);
        return collidedGridRelativeMovement.equals(gridRelativeMovement) ? collideResult : new CollideResult(collidedGridRelativeMovement.method_1019(lastMovement), subGrid);
    }

    private static class_243 collideWithShapes(class_243 vec3, class_238 aabb, List<class_265> list) {
        if (list.isEmpty()) return vec3;
        double x = vec3.field_1352;
        double y = vec3.field_1351;
        double z = vec3.field_1350;
        if (y != 0) y = class_259.method_1085(class_2350.class_2351.field_11052, aabb, list, y);
        if (y != 0) aabb = aabb.method_989(0, y, 0);
        // Y is resolved first, then whichever horizontal axis has the larger magnitude, e.g.
        // (0.3,0,-0.5) does Z before X. Each axis uses the box already moved along earlier axes.
        boolean zLessThanX = Math.abs(x) < Math.abs(z);
        if (zLessThanX && z != 0.) {
            z = class_259.method_1085(class_2350.class_2351.field_11051, aabb, list, z);
            if (z != 0) aabb = aabb.method_989(0, 0, z);
        }
        if (x != 0.) {
            x = class_259.method_1085(class_2350.class_2351.field_11048, aabb, list, x);
            if (!zLessThanX && x != 0) aabb = aabb.method_989(x, 0, 0);
        }
        if (!zLessThanX && z != 0.) z = class_259.method_1085(class_2350.class_2351.field_11051, aabb, list, z);
        return new class_243(x, y, z);
    }
}
