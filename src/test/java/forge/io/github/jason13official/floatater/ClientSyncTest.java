/*
 * Exercises the Forge client path for moving structures on a GameFixture. A launched carrier's
 * structure must reach the client, match the server's blocks and biome, be meshed once, be drawn
 * each frame and close with its carrier. The add packet must survive encoding, and one for an
 * unknown entity id must be ignored. The mesh builder must split blocks into per-render-type
 * layers.
 */
package forge.io.github.jason13official.floatater;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.impl.client.renderer.ClientMovingStructure;
import common.io.github.jason13official.floatater.impl.client.renderer.StructureMeshBuilder;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.platform.Services;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ClientSyncTest {

    private final GameFixture world = new GameFixture();

    /**
     * Copies the client level's structures into a list, casting each to ClientMovingStructure, so
     * tests can compare them with List equality.
     */
    private List<ClientMovingStructure> clientStructures() {
        List<ClientMovingStructure> structures = new ArrayList<>();
        ((MovingStructureAccessor) world.game.f_91073_).floatater$getStructures().forEach(s -> structures.add((ClientMovingStructure) s));
        return structures;
    }

    @Test
    void clientBuildsTheStructureOnItsCarrierDrawsItEachFrameAndClosesItWithTheCarrier() {
        world.raft();
        world.level.m_46597_(new BlockPos(8, 70, 0), Blocks.f_50069_.m_49966_());
        StructureCarrier carrier = world.launch();
        // One client tick is enough for the structure to appear on the client twin.
        world.game.tick(1);
        // The client twin is found by the server carrier's m_19879_ id.
        StructureCarrier twin = (StructureCarrier) world.game.f_91073_.m_6815_(carrier.m_19879_());
        ClientMovingStructure structure = (ClientMovingStructure) twin.structure();
        // Exactly one structure must be listed, and it must be the twin's own structure.
        assertEquals(List.of(structure), clientStructures());
        assertArrayEquals(carrier.structure().getBlocks().states(), structure.getBlocks().states());
        assertEquals(carrier.structure().getBiome().m_203543_(), structure.getBiome().m_203543_());
        assertEquals(0x617B64, StructureMeshBuilder.BlockView.copyOf(structure).m_6171_(new BlockPos(0, 0, 0), (biome, x, z) -> biome.waterColor()), "swamp water tint");

        // The whole structure must go out in a single draw call.
        Minecraft.Frame frame = world.game.renderFrame();
        assertEquals(1, frame.drawCalls());
        // 9 blocks with 11 touching pairs: 54 - 22 faces are visible, 4 vertices each.
        assertEquals(32 * 4, frame.vertices());
        assertEquals(frame, world.game.renderFrame(), "the mesh is built once and drawn again");

        world.tickUntil(carrier::m_213877_);
        // The extra client tick lets the carrier's removal reach the client, where the
        // removeEntity hook closes and drops the structure.
        world.game.tick(1);
        assertTrue(clientStructures().isEmpty());
        // VertexBuffer.drawCalls is a static counter; reading it before and after the render shows
        // the closed renderer issues no draw.
        int drawn = VertexBuffer.drawCalls;
        structure.getRenderer().render(new PoseStack(), new Matrix4f(), Vec3.f_82478_);
        assertEquals(drawn, VertexBuffer.drawCalls, "closed with its carrier");
    }

    @Test
    void packetSurvivesEncodingAndOneForAnUnknownEntityIsDropped() {
        world.raft();
        AddMovingStructurePacket packet = new AddMovingStructurePacket(world.launch());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        AddMovingStructurePacket.encode(packet, buf);
        Floatater.SERVER_REFERENCE = null; // as on a client joined to a remote server
        AddMovingStructurePacket decoded = AddMovingStructurePacket.decode(buf);
        assertEquals(List.of(packet.entityId(), packet.uuid(), packet.x(), packet.y(), packet.z(), packet.biome()),
                List.of(decoded.entityId(), decoded.uuid(), decoded.x(), decoded.y(), decoded.z(), decoded.biome()));
        assertArrayEquals(packet.blocks().states(), decoded.blocks().states());

        world.game.tick(1);
        // No client entity has id -5, so this packet has no carrier and must be dropped. The count
        // staying at 1 reflects the launched carrier alone.
        Services.PLATFORM.S2CAddMovingStructure(new AddMovingStructurePacket(-5, UUID.randomUUID(), 0, 0, 0, packet.blocks(), packet.biome()), world.player);
        world.game.tick(1);
        assertEquals(1, clientStructures().size());
    }

    @Test
    void meshHasALayerPerRenderTypeWithTheFluidApartLitByTheStructureLightEngine() {
        // A 2 by 1 by 1 structure: a FLOATATO block beside a Blocks.f_49990_ state.
        StructureBlocks blocks = new StructureBlocks(2, 1, 1, new BlockState[] {ModBlocks.FLOATATO.m_49966_(), Blocks.f_49990_.m_49966_()});
        StructureMeshBuilder.BlockView view = new StructureMeshBuilder.BlockView(world.game.f_91073_, blocks, world.level.m_204166_(world.player.m_20183_()));
        // try-with-resources closes the results after the layers are taken.
        try (StructureMeshBuilder.Results results = new StructureMeshBuilder(world.game.m_91289_(), view).build()) {
            List<RenderType> layers = RenderType.m_110506_();
            BufferBuilder.RenderedBuffer solid = results.takeLayer(layers.get(0));
            BufferBuilder.RenderedBuffer translucent = results.takeLayer(layers.get(3));
            // 24 is six faces of four vertices each.
            assertEquals(24, solid.vertices().size());
            // 4 vertices is a single quad, and it lands in the layer at index 3.
            assertEquals(4, translucent.vertices().size());
            // The layer at index 2 holds nothing, and takeLayer gives null for it.
            assertNull(results.takeLayer(layers.get(2)));
            assertEquals(15 << 20, solid.vertices().get(0).light());
            // The mask keeps the low 24 bits of the vertex colour so it can be compared with the
            // biome's water colour.
            assertEquals(view.biome().m_203334_().waterColor(), translucent.vertices().get(0).color() & 0xFFFFFF);
        }
    }
}
