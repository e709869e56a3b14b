// Stand-in for Minecraft's NbtUtils: block states by name and properties, UUIDs as int arrays.
package net.minecraft.nbt;

import java.util.*;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static CompoundTag m_129202_(BlockState state) {
		CompoundTag tag = new CompoundTag(), properties = new CompoundTag();
		tag.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())));
		state.m_61148_().forEach((property, value) -> properties.m_128359_(property.m_61708_(), ((Property) property).m_6940_(value)));
		if (!state.m_61148_().isEmpty()) tag.m_128365_("Properties", properties);
		return tag;
	}

	public static BlockState m_247651_(HolderGetter<Block> blockGetter, CompoundTag tag) {
		BlockState state = blockGetter.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation(tag.m_128461_("Name")))).map(h -> h.m_203334_()).orElse(Blocks.f_50016_).m_49966_();
		CompoundTag properties = tag.m_128469_("Properties");
		for (String name : properties.m_128431_()) {
			Property<?> property = state.m_60734_().m_49965_().m_61081_(name);
			if (property != null) state = withValue(state, property, properties.m_128461_(name));
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
		return property.m_6215_(name).map(value -> state.m_61124_(property, value)).orElse(state);
	}

	public static IntArrayTag m_129226_(UUID uuid) {
		long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
		return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
	}

	/**
	 * Nothing is checked here: a missing or wrong tag throws NullPointerException or
	 * ClassCastException, and a short array throws ArrayIndexOutOfBoundsException. Minecraft
	 * throws IllegalArgumentException for a wrong type or any length but four.
	 */
	public static UUID m_129233_(Tag tag) {
		int[] d = ((IntArrayTag) tag).m_128648_();
		return new UUID((long) d[0] << 32 | d[1] & 0xFFFFFFFFL, (long) d[2] << 32 | d[3] & 0xFFFFFFFFL);
	}
}
