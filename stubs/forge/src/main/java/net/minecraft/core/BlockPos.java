// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import java.util.stream.IntStream;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) { super(x, y, z); }
	public static BlockPos m_274446_(Vec3 v) { return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_)); }
	public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
	public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos m_121955_(Vec3i v) { return m_7918_(v.x, v.y, v.z); }
	public BlockPos m_121996_(Vec3i v) { return m_7918_(-v.x, -v.y, -v.z); }
	public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
	public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
	public BlockPos m_7949_() { return this; }
	public MutableBlockPos m_122032_() { return new MutableBlockPos(x, y, z); }

	/**
	 * Each position is a new BlockPos here, but Minecraft's iterator hands back one
	 * MutableBlockPos that it keeps moving, so callers there must call m_7949_ to keep a position.
	 */
	public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
		int sizeX = Math.abs(x2 - x1) + 1, sizeY = Math.abs(y2 - y1) + 1, sizeZ = Math.abs(z2 - z1) + 1;
		return () -> IntStream.range(0, sizeX * sizeY * sizeZ).mapToObj(i -> new BlockPos(Math.min(x1, x2) + i % sizeX,
				Math.min(y1, y2) + i / sizeX % sizeY, Math.min(z1, z2) + i / sizeX / sizeY)).iterator();
	}

	public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { return m_121976_(a.x, a.y, a.z, b.x, b.y, b.z); }

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { this(0, 0, 0); }
		public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
		public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
		public MutableBlockPos m_122190_(Vec3i v) { return m_122178_(v.x, v.y, v.z); }
		public MutableBlockPos m_122188_(long p) { return m_122178_((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); }
		public MutableBlockPos m_122193_(Vec3i v) { return m_122178_(x + v.x, y + v.y, z + v.z); }
		public MutableBlockPos m_122173_(Direction d) { return m_122193_(d.normal); }
		public BlockPos m_7949_() { return new BlockPos(x, y, z); }
	}
}
