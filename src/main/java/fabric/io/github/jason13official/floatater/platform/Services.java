/*
 * Resolves loader-specific services once, when the class is first used, and logs which
 * implementation was picked for each interface.
 */
package fabric.io.github.jason13official.floatater.platform;

import fabric.io.github.jason13official.floatater.Constants;
import fabric.io.github.jason13official.floatater.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Finds the loader-specific implementations through java.util.ServiceLoader; each loader's jar
 * names its own in META-INF/services.
 */
public class Services {

    /**
     * This is set during class initialization, so a missing provider makes the first use of
     * Services fail rather than some later call.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> type) {
        // findFirst keeps the first provider ServiceLoader yields and ignores any others.
        T service = ServiceLoader.load(type).findFirst()
                .orElseThrow(() -> new IllegalStateException("No service found for " + type.getName()));
        Constants.LOG.debug("Loaded {} for service {}", service, type);
        return service;
    }
}
