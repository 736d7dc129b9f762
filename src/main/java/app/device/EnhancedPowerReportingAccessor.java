package app.device;

import android.net.wifi.WifiManager;

/**
 * Enhanced power reporting accessor.
 */
public final class EnhancedPowerReportingAccessor {
    /**
     * Return enhanced power reporting support via bytecode indirection.
     *
     * @param manager wifi manager
     * @return true when enhanced power reporting is supported
     */
    public static boolean isEnhancedPowerReportingSupported2(WifiManager manager) {
        // If the gate returns null, this unboxing throws NullPointerException instead of reporting
        // unsupported.
        return (Boolean) dispatchEnhancedPowerReporting(38681, new Object[]{manager});
    }

    public static Object dispatchEnhancedPowerReporting(int seed, Object... args) {
        // Any remainder other than 1 skips the WifiManager query entirely.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((WifiManager) args[0]).isEnhancedPowerReportingSupported();
    }

}
