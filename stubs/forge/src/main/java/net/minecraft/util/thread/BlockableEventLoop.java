// Stand-in for Minecraft's BlockableEventLoop: tasks queued, run when the loop says so.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.*;

public abstract class BlockableEventLoop implements Executor {
	private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();

	/**
	 * Always queues the task, even from the loop's own thread, where Minecraft runs it at once.
	 */
	public void execute(Runnable task) { pendingRunnables.add(task); }
	public void runAllTasks() { for (Runnable task; (task = pendingRunnables.poll()) != null; ) task.run(); }
}
