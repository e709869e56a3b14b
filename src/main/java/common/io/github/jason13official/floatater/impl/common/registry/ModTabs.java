/*
 * Builds one creative tab through the platform service's tab builder and passes it, with its
 * identifier, to a consumer. The icon and the contents are lambdas that read ModItems fields only
 * when they are invoked. The items therefore have to be registered before the tab is shown, not
 * before this method runs.
 */
package common.io.github.jason13official.floatater.impl.common.registry;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.platform.Services;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModTabs {

    public static CreativeModeTab FLOATATER;

    public static void register(BiConsumer<CreativeModeTab, ResourceLocation> consumer) {
        FLOATATER = Services.PLATFORM.tabBuilder()
                .m_257737_(() -> new ItemStack(ModItems.FLOATATER))
                .m_257941_(Component.m_237115_("itemGroup.floatater"))
                .m_257501_((itemDisplayParameters, output) -> {
                    // Entries are added in this order: floatato, sticky wand, then the floatater
                    // block item.
                    output.m_246326_(ModItems.FLOATATO);
                    output.m_246326_(ModItems.STICKY_WAND);
                    output.m_246326_(ModItems.FLOATATER);
                })
                .m_257652_();
        consumer.accept(FLOATATER, Floatater.identifier("floatater"));
    }

}
