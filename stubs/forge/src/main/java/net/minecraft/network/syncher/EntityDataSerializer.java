// Stand-in for Minecraft's EntityDataSerializer.
package net.minecraft.network.syncher;

/**
 * This interface is empty here; Minecraft's has write, read and copy methods.
 */
public interface EntityDataSerializer<T> {
}
