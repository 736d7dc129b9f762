package app.device;

import android.net.ProxyInfo;
import android.net.Uri;

/**
 * PAC file URL accessor.
 */
public final class PacFileUrlAccessor {
    /**
     * Return PAC file URL via bytecode indirection.
     *
     * @param proxyInfo proxy info
     * @return PAC URL
     */
    public static Uri getPacFileUrl2(ProxyInfo proxyInfo) {
        // Null from a rejected gate; otherwise whatever the proxy holds as its PAC URL.
        return (Uri) dispatchPacFileUrl(135381, new Object[]{proxyInfo});
    }

    public static Object dispatchPacFileUrl(int seed, Object... args) {
        // Only a remainder of 1 reads the proxy.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ProxyInfo) args[0]).getPacFileUrl();
    }

}
