/*
 * Common entry point: init only logs a message, a static field holds a server reference, and
 * identifier builds resource locations namespaced under the mod ID.
 */
package common.io.github.jason13official.floatater;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public class Floatater {

	public static MinecraftServer SERVER_REFERENCE = null;
	public static void init() {
		Constants.LOG.info("This line is printed by Floatater's initialization in Common!");
	}

	public static ResourceLocation identifier(String path) {
		return new ResourceLocation(Constants.MOD_ID, path);
	}
}
