// Stand-in for Forge's FMLEnvironment: the game runs as a client (with its integrated server).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * Always CLIENT here, unlike Forge, which sets it from the launch, so a dedicated server gets
	 * DEDICATED_SERVER.
	 */
	public static final Dist dist = Dist.CLIENT;
}
