package app.device;

import android.net.wifi.WifiManager;

/**
 * STA-AP concurrency accessor.
 */
public final class StaApConcurrencyAccessor {
    /**
     * Return STA-AP concurrency support via bytecode indirection.
     *
     * @param manager wifi manager
     * @return true when supported
     */
    public static boolean isStaApConcurrencySupported2(WifiManager manager) {
        // A null from a rejected gate makes this unboxing throw NullPointerException.
        return (Boolean) dispatchStaApConcurrency(73493, new Object[]{manager});
    }

    public static Object dispatchStaApConcurrency(int seed, Object... args) {
        // Only a remainder of 1 queries the WifiManager.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((WifiManager) args[0]).isStaApConcurrencySupported();
    }

}
