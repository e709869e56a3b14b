// Stand-in for Minecraft's WorldBorder: a level's border, nothing the mod reads.
package net.minecraft.world.level.border;

public class WorldBorder {
}
