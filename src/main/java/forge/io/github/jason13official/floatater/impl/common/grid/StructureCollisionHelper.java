/*
 * Resolves an entity's movement against normal level collisions and against every moving structure
 * registered on the level, with step-up handling. collide runs a plain pass, then, when horizontal
 * motion was blocked and stepping is allowed, tries rising candidates and keeps the one that
 * travels furthest horizontally. collideBoundingBox applies world collisions first and then folds
 * the result through each structure in turn, so later structures see movement that earlier ones
 * already clipped. Each structure is tested in its own local frame with its last movement
 * subtracted.
 */
package forge.io.github.jason13official.floatater.impl.common.grid;

import com.google.common.collect.Iterables;

import common.io.github.jason13official.floatater.api.common.IEntityInterpolation;
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.api.common.util.CollideResult;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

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

    public static CollideResult collide(
            @Nullable final Entity self, Vec3 vec3, AABB boundingBox, Level level, boolean onGround, float maxUpStep
    ) {
        // Entity collision shapes are gathered once for the whole swept box and reused by every
        // trial pass below.
        List<VoxelShape> list = level.m_183134_(self, boundingBox.m_82369_(vec3));
        CollideResult collideResult = StructureCollisionHelper.collideBoundingBox(self, vec3, boundingBox, level, list);
        // An axis counts as collided when the resolved component differs from the requested one.
        boolean isXCollide = vec3.f_82479_ != collideResult.movement().f_82479_;
        boolean isYCollide = vec3.f_82480_ != collideResult.movement().f_82480_;
        boolean isZCollide = vec3.f_82481_ != collideResult.movement().f_82481_;
        // Stepping is allowed on the ground or when a downward move was stopped during this move.
        boolean canStepUp = onGround || isYCollide && vec3.f_82480_ < 0.0;
        if (maxUpStep > 0.0F && canStepUp && (isXCollide || isZCollide)) {
            // The step candidates below are made relative to the first pass's grid movement
            // through movementRelativeTo.
            var resultMovement = collideResult.gridMovement();
            // First candidate: the full horizontal move combined with a rise of maxUpStep in one
            // pass.
            var collideResultStepUp = collideBoundingBox(
                    self,
                    new Vec3(vec3.f_82479_, resultMovement.f_82480_ + maxUpStep, vec3.f_82481_),
                    boundingBox,
                    level,
                    list
            ).movementRelativeTo(resultMovement);
            // Second candidate: how far the box can rise from the first pass's result, tested
            // against the box adjusted by the horizontal movement.
            var collideResultStepUpToMove = collideBoundingBox(
                    self,
                    resultMovement.m_82520_(0.0, maxUpStep, 0.0),
                    boundingBox.m_82363_(vec3.f_82479_, 0.0, vec3.f_82481_),
                    level,
                    list
            ).movementRelativeTo(resultMovement);
            // If the rise was cut short below maxUpStep, a horizontal move from that lower height
            // is tried and kept if it goes further horizontally than the first candidate.
            if (collideResultStepUpToMove.f_82480_ < maxUpStep) {
                var collideResultMove = collideBoundingBox(
                        self,
                        new Vec3(vec3.f_82479_, 0.0, vec3.f_82481_),
                        boundingBox.m_82383_(collideResultStepUpToMove),
                        level,
                        list
                ).add(collideResultStepUpToMove).movementRelativeTo(resultMovement);
                if (collideResultMove.m_165925_() > collideResultStepUp.m_165925_()) {
                    collideResultStepUp = collideResultMove;
                }
            }

            // A step result is used only if it goes further horizontally than the plain pass; the
            // box is then dropped by the raised height plus the original vertical movement, e.g. a
            // 0.6 rise with vy -0.08 requests a drop of 0.68, so it ends on the step top.
            if (collideResultStepUp.m_165925_() > collideResult.movementRelativeTo(resultMovement)
                    .m_165925_()) {
                var collideResultFall = collideBoundingBox(
                        self,
                        resultMovement.m_82520_(0.0, -collideResultStepUp.f_82480_ + vec3.f_82480_, 0.0),
                        boundingBox.m_82383_(collideResultStepUp),
                        level,
                        list
                ).movementRelativeTo(resultMovement);
                // Final movement sums fall, step and the first pass's grid movement; the structure
                // reference comes from the first pass.
                return new CollideResult(collideResultFall.m_82549_(collideResultStepUp).m_82549_(resultMovement), collideResult.subGrid());
            }
        }

        return collideResult;
    }

    public static CollideResult collideBoundingBox(
            @Nullable Entity entity, Vec3 vec3, AABB collisionBox, Level level, List<VoxelShape> entityCollisions
    ) {
        // World collision runs only for nonzero movement; the structure pass below runs either
        // way.
        if (vec3.m_82556_() > 0.0) {
            vec3 = Entity.m_198894_(entity, vec3, collisionBox, level, entityCollisions);
        }

        // Starts with no structure attached, so a result only names a structure once that
        // structure actually changed the movement.
        return collideBoundingBoxWithSubGrids(entity, new CollideResult(vec3, null), collisionBox, level);
    }

    private static CollideResult collideBoundingBoxWithSubGrids(
            @Nullable final Entity entity, CollideResult movement, AABB collisionBox, Level world
    ) {
        // Entities flagged through the interpolation interface skip structures entirely and keep
        // the world-only result.
        if (entity != null && ((IEntityInterpolation) entity).floatater$ignoreGridCollision()) {
            return movement;
        }

        // One shape list is reused and cleared after each structure so one structure's shapes
        // never leak into the next test.
        List<VoxelShape> list = new ArrayList<>();

        for (MovingStructure subGrid : ((MovingStructureAccessor) world).floatater$getStructures()) {
            movement = collideWithSubGrid(entity, movement, collisionBox, subGrid, list);
            list.clear();
        }

        return movement;
    }

    private static CollideResult collideWithSubGrid(
            @Nullable Entity entity, CollideResult movement, AABB collisionBox, MovingStructure subGrid, List<VoxelShape> dst
    ) {
        Vec3 subGridMovement = subGrid.getLastMovement();
        AABB subGridBounds = subGrid.getKnownBoundingBox();

        // Movement relative to the structure: an entity moving (0.5, 0, 0) on a structure that
        // last moved (0.5, 0, 0) has zero relative motion and is not pushed.
        Vec3 relMovement = movement.movement().m_82546_(subGridMovement);
        AABB sweptAABB = collisionBox.m_82369_(relMovement);
        // Broad phase: structures whose known bounds do not touch the swept box are skipped
        // without gathering shapes.
        if (!subGridBounds.m_82381_(sweptAABB)) {
            return movement;
        }

        // Boxes are translated by the structure bounds' minimum corner so they match the local
        // frame the structure's shapes are queried in.
        AABB relCollisionBox = collisionBox.m_82386_(
                -subGridBounds.f_82288_,
                -subGridBounds.f_82289_,
                -subGridBounds.f_82290_
        );

        AABB relSweptAABB = sweptAABB.m_82386_(
                -subGridBounds.f_82288_,
                -subGridBounds.f_82289_,
                -subGridBounds.f_82290_
        );
        Iterables.addAll(dst, subGrid.m_186434_(entity, relSweptAABB));

        Vec3 collidedRelMovement = collideWithShapes(relMovement, relCollisionBox, dst);
        // Unchanged movement returns the incoming result as is, keeping any structure an earlier
        // pass set; otherwise the structure movement is added back and this structure is recorded.
        return collidedRelMovement.equals(relMovement) ? movement : new CollideResult(collidedRelMovement.m_82549_(subGridMovement), subGrid);
    }

    /**
     * Resolves Y first, then the horizontal axes, moving the box after each nonzero axis so later
     * axes are tested from the shifted position; an empty list returns the movement untouched.
     */
    private static Vec3 collideWithShapes(Vec3 movement, AABB entityBB, List<VoxelShape> collisions) {
        if (collisions.isEmpty()) return movement;
        double dx = movement.f_82479_;
        double dy = movement.f_82480_;
        double dz = movement.f_82481_;
        if (dy != 0.0) {
            dy = Shapes.m_193135_(Direction.Axis.Y, entityBB, collisions, dy);
            if (dy != 0.0) {
                entityBB = entityBB.m_82386_(0.0, dy, 0.0);
            }
        }

        // Resolve the larger horizontal axis last
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        // With dx 0.2 and dz 0.5, zFirst is true, so Z is resolved here before X.
        if (zFirst && dz != 0.0) {
            dz = Shapes.m_193135_(Direction.Axis.Z, entityBB, collisions, dz);
            if (dz != 0.0) {
                entityBB = entityBB.m_82386_(0.0, 0.0, dz);
            }
        }

        if (dx != 0.0) {
            dx = Shapes.m_193135_(Direction.Axis.X, entityBB, collisions, dx);
            // When Z already went first, X is the last axis and the box needs no further shift.
            if (!zFirst && dx != 0.0) {
                entityBB = entityBB.m_82386_(dx, 0.0, 0.0);
            }
        }

        if (!zFirst && dz != 0.0) {
            dz = Shapes.m_193135_(Direction.Axis.Z, entityBB, collisions, dz);
        }
        return new Vec3(dx, dy, dz);
    }
}
