/*
 * Carries what a client needs to create a moving-structure entity: id, UUID, position, block
 * contents and biome. encode and decode must write and read the fields in the same order, since
 * the buffer holds no field names.
 */
package common.io.github.jason13official.floatater.impl.common.network.packet;

import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.biome.Biome;

@SuppressWarnings("deprecation")
public record AddMovingStructurePacket(
        int entityId,
        UUID uuid,
        double x,
        double y,
        double z,
        StructureBlocks blocks,
        Holder<Biome> biome
) {

    /**
     * Takes the entity's network id and UUID along with its current coordinates.
     */
    public AddMovingStructurePacket(StructureCarrier carrier) {
        this(
                carrier.m_19879_(),
                carrier.m_20148_(),
                carrier.m_20185_(),
                carrier.m_20186_(),
                carrier.m_20189_(),
                carrier.structure().getBlocks().copy(),
                carrier.structure().getBiome()
        );
    }

    public static void encode(AddMovingStructurePacket packet, FriendlyByteBuf buf) {
        // Entity id is written as a fixed four-byte int, not a var-int.
        buf.writeInt(packet.entityId);
        buf.m_130077_(packet.uuid);
        buf.writeDouble(packet.x);
        buf.writeDouble(packet.y);
        buf.writeDouble(packet.z);
        StructureBlocks.STREAM_CODEC.encode(buf, packet.blocks);
        // Only the biome's registry key is written; a holder with no key makes orElseThrow fail,
        // so the packet cannot be encoded.
        buf.m_236858_(packet.biome.m_203543_().orElseThrow());
    }

    /**
     * Reads through the client's current level, so it only works on a client with a level loaded.
     */
    public static AddMovingStructurePacket decode(FriendlyByteBuf buf) {

        final int entityId = buf.readInt();
        final UUID uuid = buf.m_130259_();
        final double x = buf.readDouble();
        final double y = buf.readDouble();
        final double z = buf.readDouble();
        final StructureBlocks blocks = StructureBlocks.STREAM_CODEC.decode(buf);

        // The key is resolved through the client level's registry access, as a client joined to a
        // remote server has no server of its own; both get() calls throw if the registry or the
        // key is absent.
        Holder<Biome> biome =
                Minecraft.m_91087_().f_91073_.m_9598_()
                        .m_6632_(Registries.f_256952_)
                        .get()
                        .m_203636_(buf.m_236801_(Registries.f_256952_))
                        .get();

        return new AddMovingStructurePacket(entityId,
                uuid,
                x,
                y,
                z,
                blocks,
                biome
        );
    }

}
