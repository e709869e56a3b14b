/*
 * Checks on a GameFixture that Fabric registered every piece of content under the expected
 * identifiers and bound the same instances the registry classes hold. It then checks the creative
 * tab's contents, the size-limit rule, the stored server reference and the two entity renderers.
 */
package fabric.io.github.jason13official.floatater;

import fabric.io.github.jason13official.floatater.impl.client.renderer.StructureCarrierRenderer;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModEntities;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModGameRules;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModItems;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModTabs;

import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.minecraft.class_953;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FabricLoadingTest {

    private final GameFixture world = new GameFixture();

    @Test
    void fabricLoadsEveryPartOfTheMod() {
        // assertSame rather than assertEquals, because the registry must hold the very instance
        // kept in the ModBlocks field.
        assertSame(ModBlocks.FLOATATO, class_7923.field_41175.method_10223(Floatater.identifier("floatato")));
        assertSame(ModBlocks.FLOATATER, class_7923.field_41175.method_10223(Floatater.identifier("floatater")));
        for (String item : List.of("floatato", "floatater", "sticky_wand")) {
            // The id is passed as the failure message, so a missing item names itself.
            assertNotNull(class_7923.field_41178.method_10223(Floatater.identifier(item)), item);
        }
        assertEquals(1, ModItems.STICKY_WAND.method_7882());
        assertSame(ModEntities.STRUCTURE_CARRIER, class_7923.field_41177.method_10223(Floatater.identifier("structure_carrier")));
        assertSame(ModEntities.SLIME_BALL, class_7923.field_41177.method_10223(Floatater.identifier("slime_ball")));

        class_1761 tab = class_7923.field_44687.method_10223(Floatater.identifier("floatater"));
        assertSame(ModTabs.FLOATATER, tab);
        assertSame(ModItems.FLOATATER, tab.getIconItem().method_7909());
        assertEquals("itemGroup.floatater", tab.getDisplayName().getString());
        tab.buildContents(new class_1761.class_8128(false));
        // The comparison is ordered, so the tab must list FLOATATO, STICKY_WAND and FLOATATER in
        // exactly that order. The contents are built with class_8128(false) before the list is
        // read.
        assertEquals(List.of(ModItems.FLOATATO, ModItems.STICKY_WAND, ModItems.FLOATATER), tab.getDisplayItems().stream().map(class_1799::method_7909).toList());

        // The rule holds at least 1 on Fabric: 0 is refused.
        assertEquals(32, world.level.method_8450().method_8356(ModGameRules.FLOATATER_SIZE_LIMIT));
        world.level.method_8450().method_20746(ModGameRules.FLOATATER_SIZE_LIMIT).set(0, world.level.m_7654_());
        assertEquals(32, world.level.method_8450().method_8356(ModGameRules.FLOATATER_SIZE_LIMIT));
        // Floatater.SERVER_REFERENCE must be the fixture level's own server, which shows the
        // started hook ran for it.
        assertSame(world.level.m_7654_(), Floatater.SERVER_REFERENCE);
        // Renderers are looked up by entity type in the fixture's renderer map.
        assertInstanceOf(StructureCarrierRenderer.class, world.game.entityRenderers.get(ModEntities.STRUCTURE_CARRIER));
        assertInstanceOf(class_953.class, world.game.entityRenderers.get(ModEntities.SLIME_BALL));
    }
}
