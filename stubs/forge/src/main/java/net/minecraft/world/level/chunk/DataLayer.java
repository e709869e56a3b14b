// Stand-in for Minecraft's DataLayer.
package net.minecraft.world.level.chunk;

public class DataLayer {
}
