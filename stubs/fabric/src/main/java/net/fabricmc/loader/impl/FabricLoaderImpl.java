// Stand-in for Fabric Loader: reads fabric.mod.json, calls the main then the client entrypoints, then starts the game.
package net.fabricmc.loader.impl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.client.Minecraft;

public class FabricLoaderImpl {
	private static boolean loaded;

	public static Minecraft launch() {
		if (!loaded) loadMods();
		loaded = true;
		return Minecraft.startIntegratedGame(server -> ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server));
	}

	private static void loadMods() {
		List<String> descriptors = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
				try (InputStream in = url.openStream()) { descriptors.add(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
			for (String descriptor : descriptors) for (String name : entrypoints(descriptor, "main")) ((ModInitializer) create(name)).onInitialize();
			for (String descriptor : descriptors) for (String name : entrypoints(descriptor, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
		} catch (Exception e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
		Minecraft.AFTER_TRANSLUCENT.add((poseStack, projection, camera) -> WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext(poseStack, projection, camera)));
	}

	// The class names listed under one key of the descriptor's "entrypoints" object.
	private static List<String> entrypoints(String descriptor, String key) {
		Matcher list = Pattern.compile("\"entrypoints\"\\s*:\\s*\\{[^}]*?\"" + key + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(descriptor);
		List<String> names = new ArrayList<>();
		// Only plain string entries are read, and create needs a public no-argument constructor,
		// unlike Fabric Loader, which also takes object entries with a value and an adapter, and
		// static members named as Class::member.
		if (list.find()) for (Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1)); name.find(); ) names.add(name.group(1));
		return names;
	}

	private static Object create(String name) throws Exception {
		return Class.forName(name).getConstructor().newInstance();
	}
}
