/*
 * Asks a WifiManager whether STA concurrency for local-only connections is supported; unboxing a
 * failed gate's null throws NullPointerException.
 */
package app.device;

import android.net.wifi.WifiManager;

public final class StaConcurrency {
    public static boolean isStaConcurrencySupported(WifiManager wifiManager) {
        return (boolean) dispatch(25143, wifiManager);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((WifiManager) args[0]).isStaConcurrencyForLocalOnlyConnectionsSupported();
    }
}
