package app.device;

import android.net.NetworkCapabilities;

/**
 * Upstream bandwidth accessor.
 */
public final class UpstreamBandwidthAccessor {
    public static Object dispatchUpstreamBandwidth(int seed, Object... args) {
        // Only a remainder of 1 reads the capabilities.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((NetworkCapabilities) args[0]).getLinkUpstreamBandwidthKbps();
    }

    /**
     * Return upstream bandwidth via bytecode indirection.
     *
     * @param capabilities network capabilities
     * @return upstream bandwidth kbps
     */
    public static int getUpstreamBandwidthKbps(NetworkCapabilities capabilities) {
        // Unboxed to int, so a rejected gate throws NullPointerException instead of giving 0 kbps.
        return (Integer) dispatchUpstreamBandwidth(96701, new Object[]{capabilities});
    }

}
