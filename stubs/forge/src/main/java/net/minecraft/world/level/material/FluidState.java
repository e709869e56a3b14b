// Stand-in for Minecraft's FluidState: a fluid's source state (the stand-in has no flowing levels).
package net.minecraft.world.level.material;

public record FluidState(Fluid m_76152_) {
	public boolean m_76178_() { return m_76152_ == Fluids.f_76191_; }
	public float m_76182_() { return m_76178_() ? 0 : 8 / 9.0F; }
}
