// Stand-in for Minecraft's Player: abilities, eye height, flying without gravity.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	private final Abilities abilities = new Abilities();

	protected Player(Level level) { super(EntityType.f_20532_, level); }
	public Abilities m_150110_() { return abilities; }
	public float m_20192_() { return 1.62F; }

	public void m_7023_(Vec3 input) {
		// In flight every axis is scaled by 0.6; Minecraft scales only vertical speed.
		if (!abilities.f_35935_) super.m_7023_(input);
		else { m_6478_(MoverType.SELF, m_20184_()); m_20256_(m_20184_().m_82490_(0.6)); }
	}
}
