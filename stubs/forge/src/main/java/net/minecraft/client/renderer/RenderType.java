// Stand-in for Minecraft's RenderType: the chunk layers, each setting its shader.
package net.minecraft.client.renderer;

import java.util.List;
import com.mojang.blaze3d.systems.RenderSystem;

public record RenderType(String name, ShaderInstance shader) {
	private static final List<RenderType> CHUNK_LAYERS = List.of("solid", "cutout_mipped", "cutout", "translucent", "tripwire").stream()
			.map(name -> new RenderType(name, new ShaderInstance("rendertype_" + name))).toList();

	public static List<RenderType> m_110506_() { return CHUNK_LAYERS; }
	public void m_110185_() { RenderSystem.m_157427_(() -> shader); }
	/**
	 * Setup sets only the shader and clearing does nothing, unlike Minecraft's render states.
	 */
	public void m_110188_() {}
}
