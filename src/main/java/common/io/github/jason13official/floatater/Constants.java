/*
 * Holds the mod ID, the display name and one shared logger named after the display name, for use
 * across the mod.
 */
package common.io.github.jason13official.floatater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class providing Floatater's source-set-unspecific constant values.
 */
public class Constants {

	public static final String MOD_ID = "floatater";
	public static final String MOD_NAME = "Floatater";
	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
