/*
 * Creates the structure-carrier and thrown-slimeball entity types in the MISC category and passes
 * each to the consumer with its identifier. Each type is built and handed over before the next one
 * is created. The static fields stay null until register runs, so renderer registration and any
 * other code that reads them must come after it.
 */
package common.io.github.jason13official.floatater.impl.common.registry;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.entity.ThrownSlimeball;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ModEntities {

    public static EntityType<StructureCarrier> STRUCTURE_CARRIER;
    public static EntityType<ThrownSlimeball> SLIME_BALL;

    public static void register(BiConsumer<EntityType<?>, ResourceLocation> consumer) {
        // The carrier passes (0, 0) to m_20699_, 10 to m_20702_ and 2 to m_20717_, and m_20712_
        // receives the string form of the same identifier used for registration.
        STRUCTURE_CARRIER = EntityType.Builder.m_20704_(StructureCarrier::new, MobCategory.MISC)
                .m_20699_(0, 0)
                .m_20702_(10)
                .m_20717_(2)
                .m_20712_(Floatater.identifier("structure_carrier").toString());
        consumer.accept(STRUCTURE_CARRIER, Floatater.identifier("structure_carrier"));
        // The explicit <ThrownSlimeball> type argument fixes the builder's generic type for the
        // constructor reference. The values passed are (1, 1), 4 and 1.
        SLIME_BALL = EntityType.Builder.<ThrownSlimeball>m_20704_(ThrownSlimeball::new, MobCategory.MISC)
                .m_20699_(1, 1)
                .m_20702_(4)
                .m_20717_(1)
                .m_20712_(Floatater.identifier("slime_ball").toString());
        consumer.accept(SLIME_BALL, Floatater.identifier("slime_ball"));

    }

}
