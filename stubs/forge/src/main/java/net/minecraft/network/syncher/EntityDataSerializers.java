// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

import net.minecraft.core.Direction;

public class EntityDataSerializers {
	/**
	 * Unlike in Minecraft, these serializers are never registered with an id.
	 */
	public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
	public static final EntityDataSerializer<Direction> f_135040_ = new EntityDataSerializer<>() {};
}
