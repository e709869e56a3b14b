/*
 * Builds the mod's two class_2248 instances and keeps them in public static fields for the other
 * registries and the tests. Each one is handed, with its identifier, to the consumer the loader
 * supplies, so the same code serves any registry mechanism. Each call builds fresh instances and
 * overwrites the fields.
 */
package fabric.io.github.jason13official.floatater.impl.common.registry;

import fabric.io.github.jason13official.floatater.Floatater;
import fabric.io.github.jason13official.floatater.impl.common.block.FloataterBlock;

import java.util.function.BiConsumer;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;

public class ModBlocks {

    public static class_2248 FLOATATO;
    public static class_2248 FLOATATER;

    public static void register(BiConsumer<class_2248, class_2960> consumer){
        // Blocks exist only after register runs; until then both fields are null, and
        // ModItems.register reads them.
        FLOATATO = new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16010).method_51368(class_2766.field_12653).method_9626(class_2498.field_11535).method_9632(0.3f));
        // FLOATATER is a FloataterBlock whose chain passes 0.5f to method_9632 and adds
        // method_29292. It leaves out the method_51368 and method_9626 calls that FLOATATO has.
        FLOATATER = new FloataterBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16010).method_9632(0.5f).method_29292());
        // The path strings must match the item ids in ModItems so each block and its item share
        // one name.
        consumer.accept(FLOATATO, Floatater.identifier("floatato"));
        consumer.accept(FLOATATER, Floatater.identifier("floatater"));
    }

}
