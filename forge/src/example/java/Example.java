// The example: starts the game as the loader loads the mod and, playing the player, flies a floating raft.
import common.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.fml.ModLoader;

public class Example {
	/**
	 * Each step below acts on the server objects directly; f_91073_ is the client level that
	 * ServerPlayer packets reach through the client's task queue, so its state can only be read
	 * after game.tick has run.
	 */
	public static void main(String[] args) {
		Minecraft game = ModLoader.launch();
		ServerLevel level = game.serverLevel();
		ServerPlayer player = game.serverPlayer();
		InteractionHand hand = InteractionHand.MAIN_HAND;
		// Hovering over each cell looking down, the floatato item places in mid-air 3 blocks along the view.
		player.m_21008_(hand, new ItemStack(ModItems.FLOATATO, 6));
		player.m_146926_(90);
		// The corners span x 2 to 4 and z 0 to 1 at y 70, a 3 by 2 patch of six cells, which
		// matches the stack of six.
		for (BlockPos cell : BlockPos.m_121976_(2, 70, 0, 4, 70, 1)) {
			// The extra 0.5 on x and z centres the player over each cell.
			player.m_6027_(cell.m_123341_() + 0.5, 71.5, cell.m_123343_() + 0.5);
			ModItems.FLOATATO.m_7203_(level, player, hand);
		}
		// Looking east, two floataters go on the raft's west face; a stone waits at x 12; a redstone block powers one.
		player.m_21008_(hand, new ItemStack(ModItems.FLOATATER, 2));
		player.m_146922_(-90);
		player.m_146926_(0);
		// One use for each raft row, z 0 and z 1, each clicking the WEST face of the raft cell at
		// x 2. The context reads the stack from the hand when it is built, so the stack must be
		// set before this loop.
		for (int z = 0; z < 2; z++) ModItems.FLOATATER.m_6225_(new UseOnContext(player, hand, new BlockHitResult(new Vec3(2, 70.5, z + 0.5), Direction.WEST, new BlockPos(2, 70, z), false)));
		level.m_46597_(new BlockPos(12, 70, 1), Blocks.f_50069_.m_49966_());
		level.m_46597_(new BlockPos(1, 70, -1), Blocks.f_50330_.m_49966_());
		StructureCarrier carrier = null;
		// tick counts from 1, and each pass advances the game by one tick. The loop ends only
		// after a carrier has been found and m_213877_ then reports true, so it keeps ticking
		// while no carrier exists.
		for (int tick = 1; carrier == null || !carrier.m_213877_(); tick++) {
			game.tick(1);
			// The search runs only while carrier is still null, so the first carrier found is
			// kept. The box spans x 0 to 16, y 64 to 80 and z -8 to 8, which holds the raft and
			// the stone. The launch line counts only the block states for which m_60795_ is false.
			if (carrier == null && (carrier = level.m_45976_(StructureCarrier.class, new AABB(0, 64, -8, 16, 80, 8)).stream().findFirst().orElse(null)) != null)
				System.out.printf("tick %d: launched %d blocks in a carrier at %s, going %s at %s a tick%n", tick,
						java.util.Arrays.stream(carrier.structure().getBlocks().states()).filter(state -> !state.m_60795_()).count(),
						carrier.m_20182_(), carrier.getMovementDirection(), carrier.getMovementSpeed());
			// A report is printed only on ticks that are multiples of 8 and on the tick the
			// carrier turns m_213877_. For example, a carrier found on tick 5 is reported at ticks
			// 8, 16 and so on, and once more on its last tick.
			if (carrier == null || tick % 8 != 0 && !carrier.m_213877_()) continue;
			// The client entity is looked up by the server carrier's id. A null result is printed
			// as "none".
			var twin = game.f_91073_.m_6815_(carrier.m_19879_());
			int structures = 0;
			// The structures are counted by walking what the accessor returns, one pass per item.
			for (var structure : ((MovingStructureAccessor) game.f_91073_).floatater$getStructures()) structures++;
			Minecraft.Frame frame = game.renderFrame();
			System.out.printf("tick %d: carrier %s at %s; client: twin at %s, %d structure(s), %d particles, drew %d vertices in %d draw call(s)%n",
					tick, carrier.getState(), carrier.m_20182_(), twin == null ? "none" : twin.m_20182_(), structures, game.f_91073_.particles.size(), frame.vertices(), frame.drawCalls());
		}
		System.out.println("landed (server | client):");
		// The scan covers x 0 to 12 and z -1 to 1 at y 70, which includes the redstone block at x
		// 1 and the stone at x 12. Each position whose server state is not m_60795_ is printed
		// with its server state and its client state side by side.
		for (BlockPos pos : BlockPos.m_121976_(0, 70, -1, 12, 70, 1))
			if (!level.m_8055_(pos).m_60795_()) System.out.println("  " + pos.m_123341_() + " 70 " + pos.m_123343_() + ": " + level.m_8055_(pos) + " | " + game.f_91073_.m_8055_(pos));
	}
}
