/*
 * Keeps a static server reference and builds identifiers in the mod's namespace. init only writes
 * a log line.
 */
package fabric.io.github.jason13official.floatater;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public class Floatater {

    // Set once the server has started.
    public static MinecraftServer SERVER_REFERENCE;

    public static void init(){
        Constants.LOG.info("This line is printed by Floatater's initialization in Common!");
    }

    /**
     * Builds a class_2960 from MOD_ID and the given path, so "slime_ball" is paired with
     * "floatater".
     */
    public static class_2960 identifier(String path) {
        return new class_2960(Constants.MOD_ID, path);
    }

}
