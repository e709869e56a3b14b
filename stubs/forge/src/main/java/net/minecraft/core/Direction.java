// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
	DOWN("down", 0, -1, 0), UP("up", 0, 1, 0), NORTH("north", 0, 0, -1), SOUTH("south", 0, 0, 1), WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

	final Vec3i normal;
	private final String name;

	Direction(String name, int x, int y, int z) { this.name = name; normal = new Vec3i(x, y, z); }
	public int m_122429_() { return normal.x; }
	public int m_122430_() { return normal.y; }
	public int m_122431_() { return normal.z; }
	public Direction m_122424_() { return values()[ordinal() ^ 1]; }
	public Axis m_122434_() { return normal.x != 0 ? Axis.X : normal.y != 0 ? Axis.Y : Axis.Z; }
	public AxisDirection m_122421_() { return normal.x + normal.y + normal.z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
	public String m_7912_() { return name; }
	public String toString() { return name; }
	/**
	 * UP and DOWN give NORTH here; Minecraft throws IllegalStateException for them.
	 */
	public Direction m_122427_() { return this == NORTH ? EAST : this == EAST ? SOUTH : this == SOUTH ? WEST : NORTH; }
	public static Direction m_122364_(double yRot) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }

	public static Direction m_122402_(String name) {
		for (Direction d : values()) if (d.m_7912_().equals(name)) return d;
		return null;
	}

	public static Direction m_122372_(double x, double y, double z) {
		Direction nearest = NORTH;
		for (Direction d : values()) {
			if (x * d.normal.x + y * d.normal.y + z * d.normal.z > x * nearest.normal.x + y * nearest.normal.y + z * nearest.normal.z) nearest = d;
		}
		return nearest;
	}

	public enum Axis {
		X, Y, Z;

		public int m_7863_(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
		public double m_6150_(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
	}

	public enum AxisDirection { POSITIVE, NEGATIVE }
}
