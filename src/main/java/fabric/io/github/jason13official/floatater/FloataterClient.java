/*
 * Shared client initialization, where init only writes one line to the shared logger.
 */
package fabric.io.github.jason13official.floatater;

public class FloataterClient {

    public static void init(){
        Constants.LOG.info("This line is printed by Floatater's client initialization in Common!");
    }

}
