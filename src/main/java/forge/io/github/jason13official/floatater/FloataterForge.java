/*
 * Forge entry point. Its constructor wires the shared mod code into Forge's two event buses: it
 * registers content as each RegisterEvent fires, creates the size-limit game rule and records the
 * running server. On the client only, it also hands the mod bus to FloataterForgeClient. The
 * register and bind pair adapts the common register methods, which emit (value, id) pairs to a
 * BiConsumer, into Forge's registry helper.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.Constants;
import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;
import common.io.github.jason13official.floatater.impl.common.registry.ModGameRules;
import common.io.github.jason13official.floatater.impl.common.registry.ModItems;
import common.io.github.jason13official.floatater.impl.common.registry.ModTabs;
import forge.io.github.jason13official.floatater.impl.common.network.ForgeNetwork;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

@Mod(Constants.MOD_ID)
public class FloataterForge {

    public FloataterForge() {
        Constants.LOG.info("This line is printed by Floatater's initialization in Forge!");
        // Registry, network setup and client hooks all go on the mod bus; the server-started hook
        // goes on MinecraftForge.EVENT_BUS instead.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::register);
        Floatater.init();
        modEventBus.addListener(ForgeNetwork::setup);

        // Integer rule with default 32.
        ModGameRules.FLOATATER_SIZE_LIMIT = GameRules.m_46189_("floataterSizeLimit", GameRules.Category.MISC, GameRules.IntegerValue.m_46312_(32));

        // This assignment happens once a server has started. A client joined to a remote server
        // starts no local server, so it never runs this.
        MinecraftForge.EVENT_BUS.addListener((ServerStartedEvent event) -> Floatater.SERVER_REFERENCE = event.getServer());

        // FloataterForgeClient touches client-only classes, so it is reached only when the
        // distribution is the client.
        if (FMLEnvironment.dist.isClient()) {
            FloataterForgeClient.init(modEventBus);
        }
    }

    /**
     * Blocks, items, creative tabs and entity types, each when its registry's event comes.
     */
    private void register(RegisterEvent event) {
        // RegisterEvent fires once per registry, and event.register acts only when the key
        // matches, so each call runs on its own event. The order of these lines does not decide
        // registration order.
        bind(event, Registries.f_256747_, ModBlocks::register);
        bind(event, Registries.f_256913_, ModItems::register);
        bind(event, Registries.f_279569_, ModTabs::register);
        bind(event, Registries.f_256939_, ModEntities::register);
    }

    private <T> void bind(RegisterEvent event, ResourceKey<? extends Registry<T>> registry, Consumer<BiConsumer<T, ResourceLocation>> source) {
        // The common register methods give (value, id), while the helper takes (id, value), so the
        // lambda swaps them.
        event.register(registry, helper -> source.accept((t, key) -> helper.register(key, t)));
    }
}
