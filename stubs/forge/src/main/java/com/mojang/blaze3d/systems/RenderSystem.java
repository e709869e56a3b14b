// Stand-in for blaze3d's RenderSystem: the current shader.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
	private static ShaderInstance shader;

	/**
	 * This stub sets the shader at once on any thread, while Minecraft defers the call to its
	 * render thread.
	 */
	public static void m_157427_(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
	public static ShaderInstance m_157196_() { return shader; }
}
