// Stand-in for Minecraft's Camera: at the eyes of the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = Vec3.f_82478_;

	/**
	 * Takes the entity alone; Minecraft's setup also takes the level, view mode and partial tick.
	 */
	public void setup(Entity entity) { position = entity.m_146892_(); }
	public Vec3 m_90583_() { return position; }
}
