/*
 * Pairs a reader and a writer over one buffer type, so a value written on one side can be rebuilt
 * on the other. The type parameters tie each codec to one buffer type and one value type.
 */
package fabric.io.github.jason13official.floatater.api.common.util;

import net.minecraft.class_2540;

/**
 * A simple codec for reading values from and writing values to a {@link class_2540}.
 * @param <B> A subclass of {@link class_2540}
 * @param <T> Encodation/Decodation return type
 */
public interface SimpleStreamCodec<B extends class_2540, T> {

    /**
     * decode must read values in the same order that encode writes them.
     */
    T decode(B buffer);

    void encode(B buffer, T value);
}
