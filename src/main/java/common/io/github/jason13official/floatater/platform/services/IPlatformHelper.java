package common.io.github.jason13official.floatater.platform.services;

import common.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;

/**
 * What the common code needs from the loader it runs on.
 */
public interface IPlatformHelper {

	/**
	 * Sends the structure packet to one player through the loader's network channel.
	 */
	void S2CAddMovingStructure(AddMovingStructurePacket packet, ServerPlayer player);

	/**
	 * A fresh creative tab builder, made the way the loader wants it.
	 */
	CreativeModeTab.Builder tabBuilder();
}
