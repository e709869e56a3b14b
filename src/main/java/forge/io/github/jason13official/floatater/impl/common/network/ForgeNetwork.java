/*
 * Creates the mod's single network channel, registers the handler that installs a moving structure
 * on the client, and offers thin send helpers. setup must run before either send method, because
 * CHANNEL is null until then. The add-structure handler finds the carrier entity by id on the
 * client level, builds a client structure from the packet's blocks and biome, attaches it to the
 * carrier and registers it with the level.
 */
package forge.io.github.jason13official.floatater.impl.common.network;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.impl.client.renderer.ClientMovingStructure;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ForgeNetwork {

    private static final String PROTOCOL = "1";

    public static SimpleChannel CHANNEL;

    public static void setup(FMLCommonSetupEvent evt) {
        // Client and server both accept only the exact same protocol string, so the two sides must
        // use the same PROTOCOL value.
        CHANNEL = NetworkRegistry.newSimpleChannel(Floatater.identifier("network"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

        // Message ids are handed out in registration order, so both sides must register messages
        // in the same order.
        int id = 0;

        CHANNEL.registerMessage(id++, AddMovingStructurePacket.class, AddMovingStructurePacket::encode, AddMovingStructurePacket::decode, (pkt, supplier) -> {
            NetworkEvent.Context ctx = supplier.get();
            // The handler body is deferred to the main game thread instead of running on the
            // network thread.
            ctx.enqueueWork(() -> {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                // A packet that arrives while no client level is loaded is dropped.
                if (level == null) return;
                Entity entity = level.m_6815_(pkt.entityId());
                // An id that matches no entity, or an entity that is not a StructureCarrier, is
                // ignored without error.
                if (entity instanceof StructureCarrier carrier) {
                    ClientMovingStructure clientStructure = new ClientMovingStructure(level, carrier);
                    clientStructure.setBlocks(pkt.blocks());
                    clientStructure.setBiome(pkt.biome());

                    carrier.setStructure(clientStructure);
                    MovingStructureAccessor grids = (MovingStructureAccessor) level;
                    grids.floatater$registerStructure(carrier.m_20148_(), clientStructure);
                }
            });
            // The packet is marked handled right away, before the enqueued work runs.
            ctx.setPacketHandled(true);
        }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

    }

    public static <MSG> void sendToServer(MSG msg) {
        CHANNEL.sendToServer(msg);
    }

    public static <MSG> void sendToPlayer(ServerPlayer player, MSG msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
