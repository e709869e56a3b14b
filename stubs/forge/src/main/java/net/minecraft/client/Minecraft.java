// Stand-in for Minecraft's Minecraft (the client): its level, block renderer and task queue.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.util.thread.BlockableEventLoop;

public class Minecraft extends BlockableEventLoop {
	private static Minecraft instance;
	public ClientLevel f_91073_;
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

	public Minecraft() { instance = this; }
	public static Minecraft m_91087_() { return instance; }
	public BlockRenderDispatcher m_91289_() { return blockRenderer; }
}
