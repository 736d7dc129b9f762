/*
 * Reads the downstream link bandwidth in kbps from NetworkCapabilities; unboxing throws
 * NullPointerException if the gate returns null for id 65757.
 */
package app.device;

import android.net.NetworkCapabilities;

public final class DownstreamBandwidth {
    public static int getDownstreamBandwidthKbps(NetworkCapabilities capabilities) {
        return (int) dispatch(65757, capabilities);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((NetworkCapabilities) args[0]).getLinkDownstreamBandwidthKbps();
    }
}
