/*
 * Builds two entity types, the structure carrier and the thrown slime ball, keeps each in a static
 * field and passes it with its mod identifier to the consumer, which performs the platform
 * registration. Both fields stay null until register runs, so nothing may read them earlier.
 */
package fabric.io.github.jason13official.floatater.impl.common.registry;

import fabric.io.github.jason13official.floatater.Floatater;
import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.entity.ThrownSlimeball;

import java.util.function.BiConsumer;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;

public class ModEntities {

    public static class_1299<StructureCarrier> STRUCTURE_CARRIER;
    public static class_1299<ThrownSlimeball> SLIME_BALL;

    public static void register(BiConsumer<class_1299<?>, class_2960> consumer) {
        STRUCTURE_CARRIER = class_1299.class_1300.method_5903(StructureCarrier::new, class_1311.field_17715)
                .method_17687(0F, 0F)
                .method_27299(10)
                .method_27300(2)
                .method_5905(Floatater.identifier("structure_carrier").toString());
        // The same identifier feeds the builder's final call and the consumer, so both names
        // agree.
        consumer.accept(STRUCTURE_CARRIER, Floatater.identifier("structure_carrier"));
        // The explicit type witness pins the builder's generic type to ThrownSlimeball.
        SLIME_BALL = class_1299.class_1300.<ThrownSlimeball>method_5903(ThrownSlimeball::new, class_1311.field_17715)
                .method_17687(1F, 1F)
                .method_27299(4)
                .method_27300(1)
                .method_5905(Floatater.identifier("slime_ball").toString());
        consumer.accept(SLIME_BALL, Floatater.identifier("slime_ball"));
    }

}
