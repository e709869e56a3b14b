// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

/**
 * Concrete here, with one fixed state per fluid, while the game's Fluid is abstract.
 */
public class Fluid {
	private final FluidState defaultFluidState = new FluidState(this);

	public FluidState m_76145_() { return defaultFluidState; }
}
