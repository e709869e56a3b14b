/*
 * Forge's side of IPlatformHelper, located by Services through ServiceLoader. The structure packet
 * goes to one ServerPlayer through ForgeNetwork.sendToPlayer, and tab builders come from
 * CreativeModeTab.m_257815_().
 */
package forge.io.github.jason13official.floatater.platform;

import common.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import common.io.github.jason13official.floatater.platform.services.IPlatformHelper;
import forge.io.github.jason13official.floatater.impl.common.network.ForgeNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;

public class ForgePlatformHelper implements IPlatformHelper {

    @Override
    public void S2CAddMovingStructure(AddMovingStructurePacket packet, ServerPlayer player) {
        ForgeNetwork.sendToPlayer(player, packet);
    }

    @Override
    public CreativeModeTab.Builder tabBuilder() {
        return CreativeModeTab.m_257815_();
    }
}
