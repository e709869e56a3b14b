/*
 * Block holding a FACING direction and a TRIGGERED flag that captures the structure it faces and
 * hands that structure to a StructureCarrier entity. When the result of level.method_49803 at its
 * position changes, method_9612 records it in TRIGGERED, and on the change to true it calls
 * method_39279 with a delay of 1. method_9588 then runs StructureCapture.scan along FACING, and
 * when a capture is present spawnCarrier builds the carrier from it. While carried, movingTick
 * adds particles on the side opposite FACING.
 */
package fabric.io.github.jason13official.floatater.impl.common.block;

import fabric.io.github.jason13official.floatater.api.common.grid.MovingTickable;
import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureCapture;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2318;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class FloataterBlock extends class_2248 implements MovingTickable {
    public static final class_2753 FACING = class_2318.field_10927;
    public static final class_2746 TRIGGERED = class_2741.field_12522;

    public FloataterBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state starts with TRIGGERED false, so the first time shouldTrigger is true
        // it counts as a change.
        this.method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(TRIGGERED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties must be registered here, or the method_11657 calls in the constructor
        // and the other methods would name properties the state does not have.
        builder.method_11667(FACING, TRIGGERED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Placement sets only FACING, from the context, so a newly placed block always starts with
        // TRIGGERED false.
        return method_9564().method_11657(FACING, context.method_7715());
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation and mirroring transform only FACING and leave TRIGGERED as it was.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_2338 neighborPos, boolean movedByPiston) {
        boolean shouldTrigger = level.method_49803(pos);
        boolean isTriggered = state.method_11654(TRIGGERED);
        // Only a change is acted on, so repeated updates with the same shouldTrigger value never
        // call method_39279 again.
        if (shouldTrigger != isTriggered) {
            if (shouldTrigger) {
                level.method_39279(pos, this, 1);
                level.method_8652(pos, state.method_11657(TRIGGERED, true), 2);
            } else {
                // On the change to false only the flag is cleared, so the next change to true can
                // fire again.
                level.method_8652(pos, state.method_11657(TRIGGERED, false), 2);
            }
        }
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        class_2350 direction = state.method_11654(FACING);
        // If scan yields nothing, the method does nothing and the block stays where it is.
        StructureCapture.scan(level, pos, direction).ifPresent(capture -> spawnCarrier(level, pos, direction, capture));
    }

    private void spawnCarrier(class_3218 level, class_2338 pos, class_2350 direction, StructureCapture capture) {
        StructureCarrier carrier = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, level);
        class_2338 minPos = capture.minPos();
        carrier.method_24203(minPos.method_10263(), minPos.method_10264(), minPos.method_10260());
        carrier.structure().setBlocks(capture.blocks());
        carrier.structure().setBiome(level.method_23753(pos));
        // Speed grows with the engine count: 3 engines give 0.3F, and 0 engines give 0.
        carrier.setMovement(direction, capture.engines() * 0.1F);
        // The captured blocks are removed before the carrier is added with method_8649, and
        // sendStructureData is called only after the carrier is in the level.
        capture.remove(level);
        level.method_8649(carrier);
        carrier.sendStructureData();
    }

    @Override
    public void movingTick(class_1937 level, StructureBlocks blocks, class_2680 state, class_2338 relativePos, class_243 worldPos, class_2350 movementDirection) {
        if (level.field_9236) {
            class_2350 direction = state.method_11654(FACING);
            // The method returns unless the carrier moves along FACING, the block is TRIGGERED,
            // and method_43056 on the level's random source returns true.
            if (movementDirection != direction || !state.method_11654(TRIGGERED) || !level.method_8409().method_43056()) return;

            class_2350 oppositeDirection = direction.method_10153();
            class_2338 neighborPos = relativePos.method_10093(oppositeDirection);
            // The neighbour is looked up in the carried structure, not in the level, and a
            // non-empty neighbour (method_26215 false) means no particle.
            if (!blocks.getBlockState(neighborPos).method_26215()) return;

            // For example, with opposite offsets (0, 0, -1) and worldPos (10, 64, 5), the centre
            // (10.5, 64.5, 5.5) moves half a block to (10.5, 64.5, 5.0), the middle of that face.
            class_243 particlePos = worldPos
                    .method_1031(0.5, 0.5, 0.5)
                    .method_1031(
                            oppositeDirection.method_10148() * 0.5,
                            oppositeDirection.method_10164() * 0.5,
                            oppositeDirection.method_10165() * 0.5
                    );

            level.method_8406(class_2398.field_11204,
                    particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 0.0D, 0.0D, 0.0D);
        }
    }
}
