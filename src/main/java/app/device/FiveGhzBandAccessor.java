package app.device;

import android.net.wifi.WifiManager;

/**
 * 5GHz support accessor.
 */
public final class FiveGhzBandAccessor {
    /**
     * Return 5GHz support via bytecode indirection.
     *
     * @param manager wifi manager
     * @return true when 5GHz supported
     */
    public static boolean is5GHzBandSupported2(WifiManager manager) {
        // Unboxing a null from a rejected gate throws NullPointerException.
        return (Boolean) dispatchFiveGhzBand(174061, new Object[]{manager});
    }

    public static Object dispatchFiveGhzBand(int seed, Object... args) {
        // Only a remainder of 1 queries WifiManager.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((WifiManager) args[0]).is5GHzBandSupported();
    }

}
