// Stand-in for Forge's mod loading: reads mods.toml, constructs each @Mod class, posts the loading events, then starts the game.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
	private static final IEventBus MOD_BUSES = IEventBus.create();
	private static boolean loaded;

	public static Minecraft launch() {
		if (!loaded) loadMods();
		loaded = true;
		return Minecraft.startIntegratedGame(server -> MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server)));
	}

	private static void loadMods() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
				Path toml = Path.of(url.toURI());
				// A regular expression takes each double-quoted modId after a [[mods]] header with
				// no '[' before it; Forge reads mods.toml with a full TOML parser, so layouts it
				// accepts, such as single-quoted ids, can be missed here.
				Matcher modId = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
				while (modId.find()) construct(toml.getParent().getParent(), modId.group(1));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
		BuiltInRegistries.REGISTRIES.forEach(registry -> MOD_BUSES.post(new RegisterEvent(registry)));
		List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent(), new EntityRenderersEvent.RegisterRenderers()).forEach(MOD_BUSES::post);
		Minecraft.AFTER_TRANSLUCENT.add((poseStack, projection, camera) -> MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, projection, camera)));
	}

	private static void construct(Path root, String modId) throws Exception {
		for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList()) {
			if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
			Class<?> type = Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""));
			if (!type.isAnnotationPresent(Mod.class) || !type.getAnnotation(Mod.class).value().equals(modId)) continue;
			IEventBus bus = IEventBus.create();
			MOD_BUSES.addListener(bus::post);
			FMLJavaModLoadingContext.set(bus);
			type.getConstructor().newInstance();
		}
	}
}
