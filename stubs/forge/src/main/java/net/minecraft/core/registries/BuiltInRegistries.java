// Stand-in for Minecraft's BuiltInRegistries, holding the vanilla entries the stand-in has.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public class BuiltInRegistries {
	public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_);
	public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_);
	public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.f_256939_);
	public static final Registry<CreativeModeTab> f_279662_ = new Registry<>(Registries.f_279569_);
	public static final List<Registry<?>> REGISTRIES = List.of(f_256975_, f_257033_, f_279662_, f_256780_);

	static {
		// Only these entries exist here, so any other vanilla block, item or entity type is
		// absent; Minecraft registers them all.
		Registry.m_122965_(f_256975_, new ResourceLocation("air"), Blocks.f_50016_);
		Registry.m_122965_(f_256975_, new ResourceLocation("stone"), Blocks.f_50069_);
		Registry.m_122965_(f_256975_, new ResourceLocation("water"), Blocks.f_49990_);
		Registry.m_122965_(f_256975_, new ResourceLocation("redstone_block"), Blocks.f_50330_);
		Registry.m_122965_(f_257033_, new ResourceLocation("air"), Items.f_41852_);
		Registry.m_122965_(f_257033_, new ResourceLocation("slime_ball"), Items.f_42518_);
		Registry.m_122965_(f_256780_, new ResourceLocation("player"), EntityType.f_20532_);
	}
}
