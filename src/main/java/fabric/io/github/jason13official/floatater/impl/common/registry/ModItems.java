/*
 * Creates the three mod items, stores each in a static field and passes it with its identifier to
 * the consumer for registration. ModTabs later reads these fields for its icon and entries.
 */
package fabric.io.github.jason13official.floatater.impl.common.registry;

import fabric.io.github.jason13official.floatater.Floatater;
import fabric.io.github.jason13official.floatater.impl.common.item.FloatatoItem;
import fabric.io.github.jason13official.floatater.impl.common.item.StickyWandItem;

import java.util.function.BiConsumer;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2960;

public class ModItems {

    public static class_1792 FLOATATO;
    public static class_1792 FLOATATER;
    public static class_1792 STICKY_WAND;

    /**
     * FLOATATO and FLOATATER are built around ModBlocks fields read at this moment, so block
     * registration has to run before this method.
     */
    public static void register(BiConsumer<class_1792, class_2960> consumer) {
        FLOATATO = new FloatatoItem(ModBlocks.FLOATATO, new class_1792.class_1793());
        consumer.accept(FLOATATO, Floatater.identifier("floatato"));
        FLOATATER = new class_1747(ModBlocks.FLOATATER, new class_1792.class_1793());
        consumer.accept(FLOATATER, Floatater.identifier("floatater"));
        // The wand alone gets an extra method_7889(1) setting; the other two use default settings.
        STICKY_WAND = new StickyWandItem(new class_1792.class_1793().method_7889(1));
        consumer.accept(STICKY_WAND, Floatater.identifier("sticky_wand"));
    }

}
