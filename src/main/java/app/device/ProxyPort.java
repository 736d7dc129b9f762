/*
 * Reads a ProxyInfo's port; a null from a failed gate makes the int cast throw.
 */
package app.device;

import android.net.ProxyInfo;

public final class ProxyPort {
    public static int getPort2(ProxyInfo proxyInfo) {
        return (int) dispatch(102503, proxyInfo);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((ProxyInfo) args[0]).getPort();
    }
}
