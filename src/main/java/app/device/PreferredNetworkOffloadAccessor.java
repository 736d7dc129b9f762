package app.device;

import android.net.wifi.WifiManager;

/**
 * Preferred network offload accessor.
 */
public final class PreferredNetworkOffloadAccessor {
    /**
     * Return offload support via bytecode indirection.
     *
     * @param manager wifi manager
     * @return true when supported
     */
    public static boolean isPreferredNetworkOffloadSupported2(WifiManager manager) {
        // A null from the gate makes this unboxing throw NullPointerException, not return false.
        return (Boolean) dispatchPreferredNetworkOffload(77361, new Object[]{manager});
    }

    public static Object dispatchPreferredNetworkOffload(int seed, Object... args) {
        // The WifiManager is queried only for a remainder of 1.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((WifiManager) args[0]).isPreferredNetworkOffloadSupported();
    }

}
