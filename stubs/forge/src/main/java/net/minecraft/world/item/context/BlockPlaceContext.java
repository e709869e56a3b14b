// Stand-in for Minecraft's BlockPlaceContext: the clicked block if replaceable, else the one beside its face.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class BlockPlaceContext extends UseOnContext {
	private final boolean replaceClicked;

	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) { this(player.m_9236_(), player, hand, itemStack, hitResult); }
	public BlockPlaceContext(UseOnContext context) { this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_()); }
	protected BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
		super(level, player, hand, itemStack, hitResult);
		// This stub asks the block state alone. Minecraft passes this context instead, so the held
		// item can change whether the clicked block is replaced.
		replaceClicked = level.m_8055_(hitResult.m_82425_()).m_247087_();
	}
	public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : super.m_8083_().m_121945_(m_43718_().m_82434_()); }
	public boolean m_7059_() { return m_43725_().m_8055_(m_8083_()).m_247087_(); }

	public Direction m_7820_() {
		Vec3 view = m_43723_().m_20252_(1.0F);
		return Direction.m_122372_(view.f_82479_, view.f_82480_, view.f_82481_);
	}
}
