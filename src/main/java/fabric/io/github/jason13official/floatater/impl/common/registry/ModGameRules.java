/*
 * Holds the size-limit game rule key; nothing here assigns it.
 */
package fabric.io.github.jason13official.floatater.impl.common.registry;

import net.minecraft.class_1928;

public class ModGameRules {

    public static class_1928.class_4313<class_1928.class_4312> FLOATATER_SIZE_LIMIT;

}
