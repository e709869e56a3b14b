// Stand-in for Minecraft's LightChunk.
package net.minecraft.world.level.chunk;

public interface LightChunk {
}
