/*
 * Creates the mod's three items and passes each to a consumer with its identifier. The two
 * block-backed items read fields of ModBlocks, so ModBlocks.register must already have run, or
 * those items receive null.
 */
package common.io.github.jason13official.floatater.impl.common.registry;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.impl.common.item.FloatatoItem;
import common.io.github.jason13official.floatater.impl.common.item.StickyWandItem;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class ModItems {

    public static Item FLOATATO;
    public static Item FLOATATER;
    public static Item STICKY_WAND;

    public static void register(BiConsumer<Item, ResourceLocation> consumer) {
        // FloatatoItem is constructed with the FLOATATO block, which ties this item to that block.
        FLOATATO = new FloatatoItem(ModBlocks.FLOATATO, new Item.Properties());
        consumer.accept(FLOATATO, Floatater.identifier("floatato"));
        FLOATATER = new BlockItem(ModBlocks.FLOATATER, new Item.Properties());
        consumer.accept(FLOATATER, Floatater.identifier("floatater"));
        // The wand's properties pass 1 to m_41487_.
        STICKY_WAND = new StickyWandItem(new Item.Properties().m_41487_(1));
        consumer.accept(STICKY_WAND, Floatater.identifier("sticky_wand"));
    }

}
