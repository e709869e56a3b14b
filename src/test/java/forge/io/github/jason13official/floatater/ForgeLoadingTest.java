/*
 * Checks that loading through the mod loader wires up every registration the mod makes. It
 * confirms the same instances appear in the built-in block, item, entity and creative-tab
 * registries, and checks the tab's contents and order, the size-limit rule default, the network
 * channel, the server reference and the client renderers. A second test sends a structure packet
 * the wrong way and confirms the client's copy is left untouched.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.impl.client.renderer.StructureCarrierRenderer;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.MovingStructure;
import common.io.github.jason13official.floatater.impl.common.network.packet.AddMovingStructurePacket;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;
import common.io.github.jason13official.floatater.impl.common.registry.ModGameRules;
import common.io.github.jason13official.floatater.impl.common.registry.ModItems;
import common.io.github.jason13official.floatater.impl.common.registry.ModTabs;
import forge.io.github.jason13official.floatater.impl.common.network.ForgeNetwork;

import java.util.List;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ForgeLoadingTest {

    private final GameFixture world = new GameFixture();

    @Test
    void forgeLoadsEveryPartOfTheMod() {
        // assertSame, not assertEquals, so the registry must hold the exact static instance rather
        // than an equal copy.
        assertSame(ModBlocks.FLOATATO, BuiltInRegistries.f_256975_.m_7745_(Floatater.identifier("floatato")));
        assertSame(ModBlocks.FLOATATER, BuiltInRegistries.f_256975_.m_7745_(Floatater.identifier("floatater")));
        for (String item : List.of("floatato", "floatater", "sticky_wand")) {
            assertNotNull(BuiltInRegistries.f_257033_.m_7745_(Floatater.identifier(item)), item);
        }
        // The sticky wand's m_41459_ must be 1.
        assertEquals(1, ModItems.STICKY_WAND.m_41459_());
        assertSame(ModEntities.STRUCTURE_CARRIER, BuiltInRegistries.f_256780_.m_7745_(Floatater.identifier("structure_carrier")));
        assertSame(ModEntities.SLIME_BALL, BuiltInRegistries.f_256780_.m_7745_(Floatater.identifier("slime_ball")));

        CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(Floatater.identifier("floatater"));
        assertSame(ModTabs.FLOATATER, tab);
        assertSame(ModItems.FLOATATER, tab.getIconItem().m_41720_());
        assertEquals("itemGroup.floatater", tab.getDisplayName().getString());
        // The display list is only filled by buildContents, so it must be called before
        // getDisplayItems is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // The order is part of the check: floatato, then sticky wand, then floatater.
        assertEquals(List.of(ModItems.FLOATATO, ModItems.STICKY_WAND, ModItems.FLOATATER), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());

        // The FLOATATER_SIZE_LIMIT rule reads 32 on a fresh level; other tests change it or build
        // past it.
        assertEquals(32, world.level.m_46469_().m_46215_(ModGameRules.FLOATATER_SIZE_LIMIT));
        assertNotNull(ForgeNetwork.CHANNEL);
        // SERVER_REFERENCE must be the very server that owns the fixture's level.
        assertSame(world.level.m_7654_(), Floatater.SERVER_REFERENCE);
        assertInstanceOf(StructureCarrierRenderer.class, world.game.entityRenderers.get(ModEntities.STRUCTURE_CARRIER));
        assertInstanceOf(ThrownItemRenderer.class, world.game.entityRenderers.get(ModEntities.SLIME_BALL));
    }

    @Test
    void structureMessageSentToTheServerIsDropped() {
        world.raft();
        StructureCarrier carrier = world.launch();
        // One tick lets the client receive the carrier, so a client twin with the same id exists.
        world.game.tick(1);
        // The twin is looked up on the client level by the server carrier's id.
        StructureCarrier twin = (StructureCarrier) world.game.f_91073_.m_6815_(carrier.m_19879_());
        MovingStructure structure = twin.structure();
        ForgeNetwork.sendToServer(new AddMovingStructurePacket(carrier));
        // The twin keeps the identical structure object, so a structure message arriving at the
        // server side never replaces client state.
        assertSame(structure, twin.structure());
    }
}
