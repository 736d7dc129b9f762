package app.advertising;

import java.util.Set;
import java.util.TreeSet;

/**
 * The attributes the plug-in modules flag for the fingerprint, and the log of what the collectors may not read.
 */
public final class AttributeCollector {
    private static final Set<String> keys = new TreeSet<>();

    private AttributeCollector() {
    }

    public static synchronized void setKeys(Set<String> flaggedKeys) {
        keys.clear();
        keys.addAll(flaggedKeys);
    }

    /** The flagged attributes, sorted and comma-separated. */
    public static synchronized String getAttributeString() {
        return String.join(",", keys);
    }

    static void logSecurityException(SecurityException exception, String tag) {
        AppLogger.warn(tag, exception.toString());
    }

    static void logMissingPermission(String permission, String tag) {
        AppLogger.warn(tag, "missing permission", permission);
    }
}
