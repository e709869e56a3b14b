// Stand-in for Minecraft's ShaderInstance.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {
}
