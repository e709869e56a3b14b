// Stand-in for Fabric API's PacketSender (the mod sends no replies, so it has no members here).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
