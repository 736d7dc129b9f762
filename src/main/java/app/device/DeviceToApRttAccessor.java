package app.device;

import android.net.wifi.WifiManager;

/**
 * Device-to-AP RTT accessor.
 */
public final class DeviceToApRttAccessor {
    public static Object dispatchDeviceToApRtt(int seed, Object... args) {
        // The WifiManager is consulted only when the remainder is 1.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((WifiManager) args[0]).isDeviceToApRttSupported();
    }

    /**
     * Return device-to-AP RTT support via bytecode indirection.
     *
     * @param manager wifi manager
     * @return true when supported
     */
    public static boolean isDeviceToApRttSupported2(WifiManager manager) {
        // A rejected gate gives null, which this unboxing turns into NullPointerException.
        return (Boolean) dispatchDeviceToApRtt(94767, new Object[]{manager});
    }

}
