/*
 * Builds one creative tab through the platform's tab builder, with the floatater item as icon, a
 * translated title and the three mod items as entries, then passes it with its identifier to the
 * consumer.
 */
package fabric.io.github.jason13official.floatater.impl.common.registry;

import fabric.io.github.jason13official.floatater.Floatater;
import fabric.io.github.jason13official.floatater.platform.Services;

import java.util.function.BiConsumer;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class ModTabs {

    public static class_1761 FLOATATER;

    public static void register(BiConsumer<class_1761, class_2960> consumer) {
        // The icon supplier and the entries lambda read ModItems only when they are invoked, not
        // here, but ModItems must be registered by then or they would see null items.
        FLOATATER = Services.PLATFORM.tabBuilder().method_47320(() -> new class_1799(ModItems.FLOATATER)).method_47321(class_2561.method_43471("itemGroup.floatater")).method_47317((itemDisplayParameters, output) -> {
            output.method_45421(ModItems.FLOATATO);
            output.method_45421(ModItems.STICKY_WAND);
            output.method_45421(ModItems.FLOATATER);
        }).method_47324();
        consumer.accept(FLOATATER, Floatater.identifier("floatater"));
    }

}
