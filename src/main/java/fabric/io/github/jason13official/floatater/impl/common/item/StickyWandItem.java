/*
 * A class_1792 subclass that only forwards its properties to the super constructor.
 */
package fabric.io.github.jason13official.floatater.impl.common.item;

import net.minecraft.class_1792;

public class StickyWandItem extends class_1792 {

    public StickyWandItem(class_1792.class_1793 properties) {
        super(properties);
    }
}
