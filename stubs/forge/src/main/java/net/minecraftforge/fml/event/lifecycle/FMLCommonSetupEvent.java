// Stand-in for Forge's FMLCommonSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
	/**
	 * Runs the work at once on the calling thread and returns nothing, unlike Forge, which queues
	 * it for the main thread and returns a CompletableFuture.
	 */
	public void enqueueWork(Runnable work) { work.run(); }
}
