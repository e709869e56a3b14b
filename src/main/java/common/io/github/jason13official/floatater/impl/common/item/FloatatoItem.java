/*
 * Lets the block item be placed in mid-air: when a ray from the eyes hits nothing within 4.5
 * blocks, the block goes 3 blocks along the look direction; otherwise normal use on the hit block
 * applies.
 */
package common.io.github.jason13official.floatater.impl.common.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FloatatoItem extends BlockItem {

    public FloatatoItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand interactionHand) {

        Vec3 eyePos = player.m_146892_();
        Vec3 viewVector = player.m_20252_(1.0f);
        Vec3 reachedPosition = eyePos.m_82549_(viewVector.m_82490_(4.5));

        // Outline shapes and source fluids stop the ray, so aiming at a water source targets it
        // instead of placing in the air.
        BlockHitResult hitResult = level.m_45547_(new ClipContext(
                eyePos,
                reachedPosition,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.SOURCE_ONLY,
                player
        ));

        ItemStack itemInHand = player.m_21120_(interactionHand);

        // Example: eyes at (0.5, 65.6, 0.5) looking along +x give a point at (3.5, 65.6, 0.5) and
        // the block at (3, 65, 0).
        if (hitResult.m_6662_() == HitResult.Type.MISS) {

            Vec3 further = eyePos.m_82549_(viewVector.m_82490_(3));

            // A made-up hit at that point, with the player's horizontal facing as the face and not
            // inside a block, takes the place of a ray hit.
            InteractionResult interactionResult = super.m_40576_(new BlockPlaceContext(
                    player,
                    interactionHand,
                    itemInHand,
                    new BlockHitResult(
                            further,
                            player.m_6350_(),
                            BlockPos.m_274446_(further),
                            false
                    )
            ));

            // The holder always carries the held stack, whatever the placement result.
            return new InteractionResultHolder<>(interactionResult, itemInHand);

        } else {

            InteractionResult interactionResult = super.m_6225_(new UseOnContext(
                    player,
                    interactionHand,
                    hitResult
            ));

            return new InteractionResultHolder<>(interactionResult, itemInHand);
        }
    }
}
