/*
 * Fabric common entrypoint. It binds the block, item, creative-tab and entity register methods to
 * game registries in that order, then runs shared init and network setup. After that it registers
 * the floataterSizeLimit game rule and records the server once it has started. The bind helper
 * adapts each register method's consumer to a registry call.
 */
package fabric.io.github.jason13official.floatater;

import fabric.io.github.jason13official.floatater.impl.common.network.FabricNetwork;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModEntities;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModGameRules;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModItems;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModTabs;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class FloataterFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Constants.LOG.info("This line is printed by Floatater's initialization in Fabric!");
        // This entrypoint is suitable for setting up common-side registries and content or data.

        bind(class_7923.field_41175, ModBlocks::register);
        // The order of the bind calls sets the order in which each group of objects is registered.
        bind(class_7923.field_41178, ModItems::register);
        bind(class_7923.field_44687, ModTabs::register);
        bind(class_7923.field_41177, ModEntities::register);
        Floatater.init();
        FabricNetwork.setup();

        // Registers "floataterSizeLimit" in the field_24100 category as an integer rule with
        // default 32 and minimum 1, and stores the returned key in ModGameRules.
        ModGameRules.FLOATATER_SIZE_LIMIT = GameRuleRegistry.register(
                "floataterSizeLimit",
                class_1928.class_5198.field_24100,
                GameRuleFactory.createIntRule(
                    32,
                    1
                )
        );

        // SERVER_REFERENCE stays null until this event fires, so code that reads it earlier gets
        // null.
        ServerLifecycleEvents.SERVER_STARTED.register((server) -> Floatater.SERVER_REFERENCE = server);

    }

    /**
     * Gives the register method a BiConsumer that forwards each (object, identifier) pair to
     * class_2378.method_10230 with this registry. The shared T makes the registry's element type
     * match the type the register method supplies.
     */
    public <T> void bind(class_2378<T> registry, Consumer<BiConsumer<T, class_2960>> source) {
        source.accept((t, key) -> class_2378.method_10230(registry, key, t));
    }

}
