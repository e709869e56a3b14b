/*
 * Throwable projectile whose item is class_1802.field_8777. A hit on a class_1309 entity applies a
 * class_1293 built from class_1294.field_5909, 80 and 1. Any hit, when field_9236 is false, passes
 * byte 3 to method_8421 and calls method_31472. Byte 3 is the only id that method_5711 turns into
 * eight particles.
 */
package fabric.io.github.jason13official.floatater.impl.common.entity;

import fabric.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class ThrownSlimeball extends class_3857 {

    public ThrownSlimeball(class_1299<? extends ThrownSlimeball> entityType, double x, double y, double z, class_1937 level) {
        super(entityType, x, y, z, level);
    }

    public ThrownSlimeball(class_1299<? extends ThrownSlimeball> entityType, class_1309 livingEntity, class_1937 level) {
        super(entityType, livingEntity, level);
    }

    public ThrownSlimeball(class_1299<? extends ThrownSlimeball> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * These two constructors fix the entity type to ModEntities.SLIME_BALL, while the others let
     * the caller pass a type.
     */
    public ThrownSlimeball(class_1937 level, class_1309 livingEntity) {
        super(ModEntities.SLIME_BALL, livingEntity, level);
    }

    public ThrownSlimeball(class_1937 level, double x, double y, double z) {
        super(ModEntities.SLIME_BALL, x, y, z, level);
    }

    protected class_1792 method_16942() {
        return class_1802.field_8777;
    }

    public void method_5711(byte id) {
        // Other ids are ignored and never reach the superclass.
        if (id == 3) {
            double spread = 0.08;

            for (int i = 0; i < 8; ++i) {
                // Each velocity part is (f - 0.5) * 0.08 for a float f from method_43057, so f =
                // 0.75 gives 0.02.
                this.method_37908().method_8406(new class_2392(class_2398.field_11218, this.method_7495()), this.method_23317(), this.method_23318(), this.method_23321(), (this.field_5974.method_43057() - 0.5) * spread, (this.field_5974.method_43057() - 0.5) * spread, (this.field_5974.method_43057() - 0.5) * spread);
            }
        }
    }

    protected void method_7454(class_3966 entityHitResult) {
        // The superclass handling runs first, and the effect is added after it.
        super.method_7454(entityHitResult);
        class_1297 entity = entityHitResult.method_17782();
        if (entity instanceof class_1309 livingEntity) {
            livingEntity.method_6092(new class_1293(class_1294.field_5909, 80, 1));
        }
    }

    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // This runs only when field_9236 is false, the opposite of the case in which
        // FloataterBlock.movingTick adds particles.
        if (!this.method_37908().field_9236) {
            this.method_37908().method_8421(this, (byte)3);
            this.method_31472();
        }
    }
}
