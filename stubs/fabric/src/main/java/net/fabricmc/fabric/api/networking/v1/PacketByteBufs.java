// Stand-in for Fabric API's PacketByteBufs.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;

public final class PacketByteBufs {
	/**
	 * Fabric API's PacketByteBufs also offers empty, copy and slice helpers, which are absent
	 * here.
	 */
	public static FriendlyByteBuf create() { return new FriendlyByteBuf(Unpooled.buffer()); }
}
