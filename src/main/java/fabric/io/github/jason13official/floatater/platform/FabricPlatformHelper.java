/*
 * Fabric's side of IPlatformHelper, found at run time by Services through ServiceLoader. It sends
 * the structure packet to one player through FabricNetwork and takes creative tab builders from
 * FabricItemGroup.builder().
 */
package fabric.io.github.jason13official.floatater.platform;

import fabric.io.github.jason13official.floatater.impl.common.network.FabricNetwork;
import fabric.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import fabric.io.github.jason13official.floatater.platform.services.IPlatformHelper;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_3222;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public void S2CAddMovingStructure(AddMovingStructurePacket packet, class_3222 player) {
        FabricNetwork.sendToClient(player, packet);
    }

    @Override
    public class_1761.class_7913 tabBuilder() {
        return FabricItemGroup.builder();
    }
}
