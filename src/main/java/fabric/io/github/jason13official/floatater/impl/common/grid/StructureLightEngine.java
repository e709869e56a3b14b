/*
 * Supplies a lighting engine whose answers do not depend on any world data. The constructor gives
 * it a source with no chunks and an empty block getter. Every layer query returns one of two
 * constant listeners whose update hooks do nothing.
 */
package fabric.io.github.jason13official.floatater.impl.common.grid;

import net.minecraft.class_1922;
import net.minecraft.class_1923;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2682;
import net.minecraft.class_2804;
import net.minecraft.class_2823;
import net.minecraft.class_3562;
import net.minecraft.class_3568;
import net.minecraft.class_4076;
import net.minecraft.class_8527;

import org.jetbrains.annotations.Nullable;

public class StructureLightEngine extends class_3568 {
    public static final StructureLightEngine INSTANCE = new StructureLightEngine();
    private static final int MAX_LIGHT_LEVEL = 15;

    private StructureLightEngine() {
        super(new class_2823() {
            @Nullable
            public class_8527 method_12246(int x, int z) {
                return null;
            }

            public class_1922 method_16399() {
                return class_2682.field_12294;
            }
        }, false, false);
    }

    @Override
    public class_3562 method_15562(class_1944 type) {
        // Layer class_1944.field_9282 reads 0 everywhere; every other layer reads MAX_LIGHT_LEVEL,
        // i.e. 15, at every position.
        return type == class_1944.field_9282 ? ZeroLightListener.INSTANCE : FullBrightLightListener.INSTANCE;
    }

    /**
     * Shared no-op base: it ignores all updates, reports nothing pending and no section data, so
     * subclasses differ only in the level they return.
     */
    private static abstract class ConstantLightListener implements class_3562 {
        public void method_15513(class_2338 pos) {}
        public boolean method_15518() { return false; }
        public int method_15516() { return 0; }
        public void method_15551(class_4076 sectionPos, boolean isEmpty) {}
        public void method_15512(class_1923 chunkPos, boolean lightEnabled) {}
        public void method_51471(class_1923 chunkPos) {}
        @Nullable
        public class_2804 method_15544(class_4076 sectionPos) { return null; }
    }

    private static class ZeroLightListener extends ConstantLightListener {
        static final ZeroLightListener INSTANCE = new ZeroLightListener();
        public int method_15543(class_2338 blockPos) {
            return 0;
        }
    }

    private static class FullBrightLightListener extends ConstantLightListener {
        static final FullBrightLightListener INSTANCE = new FullBrightLightListener();
        public int method_15543(class_2338 blockPos) {
            return MAX_LIGHT_LEVEL;
        }
    }
}
