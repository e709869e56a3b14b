/*
 * Sends one add-moving-structure packet from the server to a single player on the
 * ADD_MOVING_STRUCTURE channel; setup has no body.
 */
package fabric.io.github.jason13official.floatater.impl.common.network;

import fabric.io.github.jason13official.floatater.Floatater;
import fabric.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class FabricNetwork {

    public static class_2960 ADD_MOVING_STRUCTURE = Floatater.identifier("add_moving_structure");

    public static void setup() {}

    /**
     * Wraps a fresh Fabric buffer, lets the packet write its fields, then sends the buffer; the
     * receiving side has to read it back with AddMovingStructurePacket.decode so the field order
     * matches.
     */
    public static void sendToClient(class_3222 player, AddMovingStructurePacket packet) {
        var buf = new class_2540(PacketByteBufs.create());
        AddMovingStructurePacket.encode(packet, buf);
        ServerPlayNetworking.send(player, ADD_MOVING_STRUCTURE, buf);
    }

}
