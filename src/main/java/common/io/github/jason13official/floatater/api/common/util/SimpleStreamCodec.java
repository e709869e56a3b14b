package common.io.github.jason13official.floatater.api.common.util;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A simple codec for reading values from and writing values to a {@link FriendlyByteBuf}.
 * @param <B> A subclass of {@link FriendlyByteBuf}
 * @param <T> Encodation/Decodation return type
 */
public interface SimpleStreamCodec<B extends FriendlyByteBuf, T> {

	/**
	 * decode must read values in the same order that encode writes them.
	 */
	T decode(B buffer);

	void encode(B buffer, T value);
}
