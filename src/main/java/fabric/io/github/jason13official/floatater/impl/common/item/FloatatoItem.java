/*
 * Lets the held block be placed by a ray trace of up to 4.5 blocks from the eyes. If the trace
 * returns type field_1333, the block is placed at the block containing the point 3 blocks ahead
 * instead.
 */
package fabric.io.github.jason13official.floatater.impl.common.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class FloatatoItem extends class_1747 {
    public FloatatoItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 interactionHand) {
        class_243 eyePos = player.method_33571();
        class_243 viewVector = player.method_5828(1.0F);
        class_243 reachedPosition = eyePos.method_1019(viewVector.method_1021(4.5));
        class_3965 hitResult = level.method_17742(new class_3959(eyePos, reachedPosition,
                class_3959.class_3960.field_17559, class_3959.class_242.field_1345, player));

        class_1799 itemInHand = player.method_5998(interactionHand);

        // Example: eyes at y 65.62 looking straight down give a point at y 62.62, so the placement
        // targets block y 62, facing the player's method_5735 direction.
        if (hitResult.method_17783() == class_239.class_240.field_1333) {
            class_243 further = eyePos.method_1019(viewVector.method_1021(3.0));
            class_1269 interaction = super.method_7712(new class_1750(
                    player, interactionHand, itemInHand,
                    new class_3965(further, player.method_5735(), class_2338.method_49638(further), false)
            ));
            return new class_1271<>(interaction, itemInHand);
        }

        // Otherwise the trace hit becomes an ordinary use-on context; either way, the held stack
        // is returned unchanged with the interaction result.
        class_1269 interaction = super.method_7884(new class_1838(player, interactionHand, hitResult));
        return new class_1271<>(interaction, itemInHand);
    }
}
