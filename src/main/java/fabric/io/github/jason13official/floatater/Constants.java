/*
 * Holds the mod id, the display name and a shared SLF4J logger named after the display name.
 */
package fabric.io.github.jason13official.floatater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final String MOD_ID = "floatater";
    public static final String MOD_NAME = "Floatater";

    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

}
