/*
 * Carries what a client needs to rebuild one moving structure: the carrier's entity id, UUID and
 * position, its blocks and its biome. The carrier constructor takes these from a live carrier and
 * its structure. encode and decode write and read the fields in one fixed order, the blocks
 * through StructureBlocks.STREAM_CODEC and the biome as a registry key rather than the full value.
 */
package fabric.io.github.jason13official.floatater.impl.common.network.packet;

import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;

import java.util.UUID;

import net.minecraft.class_1959;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public record AddMovingStructurePacket(
    int entityId, UUID uuid,
    double x, double y, double z,
    StructureBlocks blocks,
    class_6880<class_1959> biome
) {

    public AddMovingStructurePacket(StructureCarrier carrier) {
        this(
            carrier.method_5628(), carrier.method_5667(),
            carrier.method_23317(), carrier.method_23318(), carrier.method_23321(),
            carrier.structure().getBlocks().copy(),
            carrier.structure().getBiome()
        );
    }

    public static void encode(AddMovingStructurePacket packet, class_2540 buf) {
        buf.writeInt(packet.entityId);
        buf.method_10797(packet.uuid);
        buf.writeDouble(packet.x);
        buf.writeDouble(packet.y);
        buf.writeDouble(packet.z);
        StructureBlocks.STREAM_CODEC.encode(buf, packet.blocks);
        // Only the biome's key goes on the wire; orElseThrow makes encoding fail when the biome
        // value yields no key, so such a structure cannot be sent.
        buf.method_44116(packet.biome.method_40230().orElseThrow());
    }

    /**
     * Reads in exactly the order encode writes, so changing one side without the other misaligns
     * every later field.
     */
    public static AddMovingStructurePacket decode(class_2540 buf) {
        int entityId = buf.readInt();
        UUID uuid = buf.method_10790();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        // The block codec must consume exactly the bytes it wrote, or the biome key that follows
        // is read from the wrong position; the two get() calls in the next statement throw when
        // the registry or key is absent on the client.
        StructureBlocks blocks = StructureBlocks.STREAM_CODEC.decode(buf);
        // The key is resolved through the client level's registry access, as a client joined to a
        // remote server has no server of its own.
        class_6880<class_1959> biome = class_310.method_1551().field_1687.method_30349().method_33310(class_7924.field_41236).get().method_40264(buf.method_44112(class_7924.field_41236)).get();
        return new AddMovingStructurePacket(entityId, uuid, x, y, z, blocks, biome);
    }

}
