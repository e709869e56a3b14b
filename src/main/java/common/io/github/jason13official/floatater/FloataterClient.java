/*
 * Client entry point whose init only logs a message.
 */
package common.io.github.jason13official.floatater;

public class FloataterClient {

	public static void init() {
		Constants.LOG.info("This line is printed by Floatater's client initialization in Common!");
	}
}
