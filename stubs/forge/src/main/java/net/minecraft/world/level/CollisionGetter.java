// Stand-in for Minecraft's CollisionGetter: block collisions come from the block states of each chunk column's getter.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
	WorldBorder m_6857_();
	BlockGetter m_7925_(int chunkX, int chunkZ);
	List<VoxelShape> m_183134_(Entity entity, AABB box);

	default Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
		List<VoxelShape> shapes = new ArrayList<>();
		for (BlockPos pos : BlockPos.m_121976_((int) Math.floor(box.f_82288_ - 1.0E-7), (int) Math.floor(box.f_82289_ - 1.0E-7), (int) Math.floor(box.f_82290_ - 1.0E-7),
				(int) Math.floor(box.f_82291_ + 1.0E-7), (int) Math.floor(box.f_82292_ + 1.0E-7), (int) Math.floor(box.f_82293_ + 1.0E-7))) {
			BlockGetter chunk = m_7925_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
			if (chunk == null) continue;
			// Uses the plain collision shape without the entity's collision context, so
			// entity-dependent shapes such as scaffolding never vary.
			VoxelShape shape = chunk.m_8055_(pos).m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
			if (shape.m_83299_().stream().anyMatch(box::m_82381_)) shapes.add(shape);
		}
		return shapes;
	}
}
