/*
 * Asks a WifiManager whether bridged-AP concurrency is supported; when the dispatch gate fails,
 * unboxing its null result throws NullPointerException.
 */
package app.device;

import android.net.wifi.WifiManager;

public final class WifiBridgeSupport {
    public static boolean isBridgedApSupported(WifiManager wifiManager) {
        return (Boolean) dispatch(152787, wifiManager);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((WifiManager) args[0]).isStaBridgedApConcurrencySupported();
    }
}
