/*
 * An item type that adds no behaviour beyond the properties passed to it.
 */
package common.io.github.jason13official.floatater.impl.common.item;

import net.minecraft.world.item.Item;

public class StickyWandItem extends Item {

    public StickyWandItem(Item.Properties properties) {
        super(properties);
    }
}
