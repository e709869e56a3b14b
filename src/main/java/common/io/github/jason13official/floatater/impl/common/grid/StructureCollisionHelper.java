/*
 * Clips intended motion against world blocks, entity shapes and every moving structure in the
 * level, with a vanilla-style step-up pass. collide gathers entity shapes once and calls
 * collideBoundingBox, which runs the vanilla sweep and then clips the result against each
 * structure in turn. Structure collision works in the structure's own frame: motion is made
 * relative to the grid's last movement, the box is shifted to the grid's bounds corner, and the
 * clipped result is moved back.
 */
package common.io.github.jason13official.floatater.impl.common.grid;

import com.google.common.collect.Iterables;

import common.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.api.common.util.CollideResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class StructureCollisionHelper {

    public static CollideResult collide(@Nullable Entity self, Vec3 vec3, AABB boundingBox, Level level, boolean onGround, float maxUpStepHeight) {

        List<VoxelShape> list = level.m_183134_(self, boundingBox.m_82369_(vec3));

        CollideResult collideResult = collideBoundingBox(self, vec3, boundingBox, level, list);

        boolean xCollide = vec3.f_82479_ != collideResult.movement().f_82479_;
        boolean yCollide = vec3.f_82480_ != collideResult.movement().f_82480_;
        boolean zCollide = vec3.f_82481_ != collideResult.movement().f_82481_;
        // Stepping is tried only when standing on something or when a downward move was cut short,
        // as on landing.
        boolean stepCheck = onGround || yCollide && vec3.f_82480_ < 0.0;

        if (maxUpStepHeight > 0.0f && stepCheck && (xCollide || zCollide)) {

            Vec3 resultMovement = collideResult.gridMovement();

            // First candidate: move horizontally and up by the step height in one sweep.
            Vec3 collideUpResults = collideBoundingBox(
                    self,
                    new Vec3(vec3.f_82479_, resultMovement.f_82480_ + maxUpStepHeight, vec3.f_82481_),
                    boundingBox,
                    level,
                    list
            ).movementRelativeTo(resultMovement);

            // Second candidate: rise in place inside the box stretched over the horizontal move,
            // to find the headroom.
            Vec3 collideResults = collideBoundingBox(
                    self,
                    resultMovement.m_82520_(0.0, maxUpStepHeight, 0.0),
                    boundingBox.m_82363_(vec3.f_82479_, 0.0, vec3.f_82481_),
                    level,
                    list
            ).movementRelativeTo(resultMovement);

            // If a ceiling cut that rise short, move horizontally from the reached height and keep
            // whichever candidate travels farther horizontally.
            if (collideResults.f_82480_ < maxUpStepHeight) {

                Vec3 collideWithGridVec = collideBoundingBox(
                        self,
                        new Vec3(vec3.f_82479_, 0.0, vec3.f_82481_),
                        boundingBox.m_82383_(collideResults),
                        level,
                        list
                ).add(collideResults).movementRelativeTo(resultMovement);

                if (collideWithGridVec.m_165925_() > collideUpResults.m_165925_()) {
                    collideUpResults = collideWithGridVec;
                }
            }

            // The step is used only if it gains horizontal distance; the box then drops by the
            // height gained minus the original vertical move, so a 0.5 step with no vertical
            // motion settles up to 0.5 down onto the ledge.
            if (collideUpResults.m_165925_() > collideResult.movementRelativeTo(resultMovement).m_165925_()) {

                Vec3 collideDownResults = collideBoundingBox(
                        self,
                        resultMovement.m_82520_(0.0, -collideUpResults.f_82480_ + vec3.f_82480_, 0.0),
                        boundingBox.m_82383_(collideUpResults),
                        level,
                        list
                ).movementRelativeTo(resultMovement);

                // The structure hit in the first pass is kept as the result's subGrid.
                return new CollideResult(
                        collideDownResults
                                .m_82549_(collideUpResults)
                                .m_82549_(resultMovement),
                        collideResult.subGrid());

            }
        }
        return collideResult;
    }

    public static CollideResult collideBoundingBox(@Nullable Entity entity, Vec3 vec3, AABB aabb, Level level, List<VoxelShape> list) {
        // Zero motion skips the vanilla sweep but still goes through the structure pass.
        if (vec3.m_82556_() > 0.0) {
            vec3 = Entity.m_198894_(entity, vec3, aabb, level, list);
        }
        return collideBoundingBoxWithSubGrids(entity, new CollideResult(vec3, null), aabb, level);
    }

    private static CollideResult collideBoundingBoxWithSubGrids(@Nullable Entity entity, CollideResult collideResult, AABB aabb, Level level) {
        // Entities that opt out keep the vanilla result; a null entity always collides with
        // structures.
        if (entity == null || !((IEntityInterpolation) entity).floatater$ignoreGridCollision()) {
            List<VoxelShape> list = new ArrayList<>();

            // Each structure clips the motion left by the previous one, so the result's subGrid is
            // the last structure that changed it; one shape list is reused and cleared between
            // structures.
            for (MovingStructure subGrid : ((MovingStructureAccessor) level).floatater$getStructures()) {
                collideResult = collideWithSubGrid(entity, collideResult, aabb, subGrid, list);
                list.clear();
            }
        }
        return collideResult;
    }

    private static CollideResult collideWithSubGrid(@Nullable Entity entity, CollideResult collideResult, AABB aabb, MovingStructure subGrid, List<VoxelShape> list) {

        Vec3 gridMovement = subGrid.getLastMovement();
        AABB knownBoundingBox = subGrid.getKnownBoundingBox();
        Vec3 relative = collideResult.movement().m_82546_(gridMovement);
        AABB expanded = aabb.m_82369_(relative);

        // Cheap reject when the swept box never reaches the structure's bounds.
        if (!knownBoundingBox.m_82381_(expanded)) {
            return collideResult;
        }

        // Both boxes are shifted so the bounds' minimum corner becomes the origin, the frame in
        // which the structure is queried.
        AABB normalizeBox = aabb.m_82386_(-knownBoundingBox.f_82288_, -knownBoundingBox.f_82289_, -knownBoundingBox.f_82290_);
        AABB normalizeExpanded = expanded.m_82386_(-knownBoundingBox.f_82288_, -knownBoundingBox.f_82289_, -knownBoundingBox.f_82290_);

        Iterables.addAll(list, subGrid.m_186434_(entity, normalizeExpanded));
        Vec3 result = collideWithShapes(relative, normalizeBox, list);

        // Example: moving 1 on x past a grid that moved 0.25 gives 0.75 relative; clipped to 0.5,
        // adding 0.25 back yields 0.75 in world terms and records this structure. An unchanged
        // result keeps the earlier answer and subGrid.
        return result.equals(relative) ? collideResult : new CollideResult(result.m_82549_(gridMovement), subGrid);
    }

    /**
     * Clips one axis at a time, Y first and then the horizontal axis with the larger motion,
     * moving the box after each so later axes see the new position.
     */
    private static Vec3 collideWithShapes(Vec3 vec3, AABB aabb, List<VoxelShape> list) {
        if (list.isEmpty()) {
            return vec3;
        }

        double vecX = vec3.f_82479_;
        double vecY = vec3.f_82480_;
        double vecZ = vec3.f_82481_;

        if (vecY != 0.0) {
            vecY = Shapes.m_193135_(Direction.Axis.Y, aabb, list, vecY);
            if (vecY != 0.0) {
                aabb = aabb.m_82386_(0.0, vecY, 0.0);
            }
        }

        boolean zFirst = Math.abs(vecX) < Math.abs(vecZ);
        if (zFirst && vecZ != 0.0) {
            vecZ = Shapes.m_193135_(Direction.Axis.Z, aabb, list, vecZ);
            if (vecZ != 0.0) {
                aabb = aabb.m_82386_(0.0, 0.0, vecZ);
            }
        }

        if (vecX != 0.0) {
            vecX = Shapes.m_193135_(Direction.Axis.X, aabb, list, vecX);
            // When Z went first no axis follows X, so the box is not moved.
            if (!zFirst && vecX != 0.0) {
                aabb = aabb.m_82386_(vecX, 0.0, 0.0);
            }
        }

        if (!zFirst && vecZ != 0.0) {
            vecZ = Shapes.m_193135_(Direction.Axis.Z, aabb, list, vecZ);
        }

        return new Vec3(vecX, vecY, vecZ);
    }

}
