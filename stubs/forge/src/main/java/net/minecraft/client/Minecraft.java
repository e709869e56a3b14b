// Stand-in for Minecraft's Minecraft: the client (level, player, renderers, task queue) playing on its integrated server.
package net.minecraft.client;

import java.util.*;
import java.util.function.Consumer;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.EntityType;
import org.joml.Matrix4f;

public class Minecraft extends BlockableEventLoop {
	public static final List<AfterTranslucent> AFTER_TRANSLUCENT = new ArrayList<>();
	private static Minecraft instance;
	public ClientLevel f_91073_;
	public LocalPlayer player;
	public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final Camera camera = new Camera();
	private MinecraftServer server;
	private ServerPlayer serverPlayer;

	public Minecraft() { instance = this; }
	public static Minecraft m_91087_() { return instance; }
	public BlockRenderDispatcher m_91289_() { return blockRenderer; }
	public ServerLevel serverLevel() { return server.overworld(); }
	public ServerPlayer serverPlayer() { return serverPlayer; }

	public static Minecraft startIntegratedGame(Consumer<MinecraftServer> started) {
		Minecraft minecraft = new Minecraft();
		minecraft.server = new MinecraftServer();
		started.accept(minecraft.server);
		minecraft.f_91073_ = new ClientLevel(minecraft.server.m_206579_());
		ServerPlayer player = minecraft.serverPlayer = new ServerPlayer(minecraft.serverLevel(), minecraft);
		player.m_6027_(0.5, 64, 0.5);
		player.m_150110_().f_35935_ = player.m_150110_().f_35937_ = true;
		minecraft.serverLevel().m_7967_(player);
		minecraft.runAllTasks();
		minecraft.player = (LocalPlayer) minecraft.f_91073_.m_6815_(player.m_19879_());
		return minecraft;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Server and client tick in turn on the calling thread, unlike Minecraft, whose
			// integrated server runs on its own thread.
			server.tickServer(() -> true);
			f_91073_.tick(() -> true);
			runAllTasks();
		}
	}

	/**
	 * A frame only runs the after-translucent hooks and reports the draws VertexBuffer counted;
	 * Minecraft renders the whole world first.
	 */
	public Frame renderFrame() {
		camera.setup(player);
		VertexBuffer.drawCalls = VertexBuffer.drawnVertices = 0;
		PoseStack poseStack = new PoseStack();
		Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70), 16 / 9F, 0.05F, 1024);
		AFTER_TRANSLUCENT.forEach(hook -> hook.render(poseStack, projection, camera));
		return new Frame(VertexBuffer.drawCalls, VertexBuffer.drawnVertices);
	}

	public interface AfterTranslucent {
		void render(PoseStack poseStack, Matrix4f projection, Camera camera);
	}

	public record Frame(int drawCalls, int vertices) {
	}
}
