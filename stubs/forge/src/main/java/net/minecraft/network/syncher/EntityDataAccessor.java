// Stand-in for Minecraft's EntityDataAccessor.
package net.minecraft.network.syncher;

/**
 * Only the id is kept here; Minecraft's accessor also carries its serializer.
 */
public record EntityDataAccessor<T>(int id) {
}
