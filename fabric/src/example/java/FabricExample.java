// The Fabric world's example: starts the game as Fabric loads the mod and, playing the player, flies a floating raft.
import fabric.io.github.jason13official.floatater.api.common.grid.MovingStructureAccessor;
import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.registry.ModItems;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.*;

public class FabricExample {
	public static void main(String[] args) {
		class_310 game = FabricLoaderImpl.launch();
		class_3218 level = game.serverLevel();
		class_3222 player = game.serverPlayer();
		class_1268 hand = class_1268.field_5808;
		// Hovering over each cell looking down, the floatato item places in mid-air 3 blocks along the view.
		player.method_6122(hand, new class_1799(ModItems.FLOATATO, 6));
		player.method_36457(90);
		for (class_2338 cell : class_2338.method_10094(2, 70, 0, 4, 70, 1)) {
			player.method_24203(cell.method_10263() + 0.5, 71.5, cell.method_10260() + 0.5);
			ModItems.FLOATATO.method_7836(level, player, hand);
		}
		// Looking east, two floataters go on the raft's west face; a stone waits at x 12; a redstone block powers one.
		player.method_6122(hand, new class_1799(ModItems.FLOATATER, 2));
		player.method_36456(-90);
		player.method_36457(0);
		for (int z = 0; z < 2; z++) ModItems.FLOATATER.method_7884(new class_1838(player, hand, new class_3965(new class_243(2, 70.5, z + 0.5), class_2350.field_11039, new class_2338(2, 70, z), false)));
		level.method_8501(new class_2338(12, 70, 1), class_2246.field_10340.method_9564());
		level.method_8501(new class_2338(1, 70, -1), class_2246.field_10002.method_9564());
		StructureCarrier carrier = null;
		for (int tick = 1; carrier == null || !carrier.method_31481(); tick++) {
			game.tick(1);
			if (carrier == null) carrier = level.method_18467(StructureCarrier.class, new class_238(0, 64, -8, 16, 80, 8)).stream().findFirst().orElse(null);
			if (carrier == null || tick % 8 != 0 && !carrier.method_31481()) continue;
			var twin = game.field_1687.method_8469(carrier.method_5628());
			int structures = 0;
			for (var structure : ((MovingStructureAccessor) game.field_1687).floatater$getStructures()) structures++;
			class_310.Frame frame = game.renderFrame();
			System.out.printf("tick %d: carrier %s at %s; client: twin at %s, %d structure(s), %d particles, drew %d vertices in %d draw call(s)%n",
					tick, carrier.getState(), carrier.method_19538(), twin == null ? "none" : twin.method_19538(), structures, game.field_1687.particles.size(), frame.vertices(), frame.drawCalls());
		}
		System.out.println("landed (server | client):");
		for (class_2338 pos : class_2338.method_10094(0, 70, -1, 12, 70, 1))
			if (!level.method_8320(pos).method_26215()) System.out.println("  " + pos.method_10263() + " 70 " + pos.method_10260() + ": " + level.method_8320(pos) + " | " + game.field_1687.method_8320(pos));
	}
}
