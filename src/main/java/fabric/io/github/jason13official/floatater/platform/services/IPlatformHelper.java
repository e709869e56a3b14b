package fabric.io.github.jason13official.floatater.platform.services;

import fabric.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;

import net.minecraft.class_1761;
import net.minecraft.class_3222;

/**
 * What the common code needs from the loader it runs on.
 */
public interface IPlatformHelper {

    /**
     * Sends the structure packet to one player through the loader's network channel.
     */
    void S2CAddMovingStructure(AddMovingStructurePacket packet, class_3222 player);

    /**
     * A fresh creative tab builder, made the way the loader wants it.
     */
    class_1761.class_7913 tabBuilder();
}
