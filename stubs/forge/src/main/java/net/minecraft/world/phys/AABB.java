// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.Direction.Axis;

public class AABB {
	public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
		f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
	}

	public double m_82340_(Axis a) { return a.m_6150_(f_82288_, f_82289_, f_82290_); }
	public double m_82374_(Axis a) { return a.m_6150_(f_82291_, f_82292_, f_82293_); }
	public AABB m_82369_(Vec3 v) { return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_); }
	public AABB m_82363_(double x, double y, double z) {
		return new AABB(f_82288_ + Math.min(x, 0), f_82289_ + Math.min(y, 0), f_82290_ + Math.min(z, 0), f_82291_ + Math.max(x, 0), f_82292_ + Math.max(y, 0), f_82293_ + Math.max(z, 0));
	}
	public AABB m_82386_(double x, double y, double z) { return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }
	public AABB m_82383_(Vec3 v) { return m_82386_(v.f_82479_, v.f_82480_, v.f_82481_); }
	public AABB m_82400_(double d) { return new AABB(f_82288_ - d, f_82289_ - d, f_82290_ - d, f_82291_ + d, f_82292_ + d, f_82293_ + d); }
	public boolean m_82381_(AABB o) {
		return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
	}

	public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
		Vec3 delta = to.m_82546_(from);
		double enter = 0, exit = 1;
		for (Axis a : Axis.values()) {
			double start = a.m_6150_(from.f_82479_, from.f_82480_, from.f_82481_), step = a.m_6150_(delta.f_82479_, delta.f_82480_, delta.f_82481_);
			double t1 = (m_82340_(a) - start) / step, t2 = (m_82374_(a) - start) / step;
			if (step == 0 && (start < m_82340_(a) || start > m_82374_(a))) return Optional.empty();
			if (step != 0) { enter = Math.max(enter, Math.min(t1, t2)); exit = Math.min(exit, Math.max(t1, t2)); }
		}
		// A start inside the box gives the start point here, since enter stays 0; Minecraft's clip
		// finds no entering face and returns empty.
		return enter > exit ? Optional.empty() : Optional.of(from.m_82549_(delta.m_82490_(enter)));
	}
}
