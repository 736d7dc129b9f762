package app.device;

import android.net.ProxyInfo;

/**
 * Proxy validity accessor.
 */
public final class ProxyInfoValidator {
    /**
     * Return proxy validity via bytecode indirection.
     *
     * @param proxyInfo proxy info
     * @return true when valid
     */
    public static boolean isProxyValid(ProxyInfo proxyInfo) {
        // Unboxing throws NullPointerException if the gate returns null, rather than reporting
        // invalid.
        return (Boolean) dispatchProxyValid(5803, new Object[]{proxyInfo});
    }

    public static Object dispatchProxyValid(int seed, Object... args) {
        // Only a remainder of 1 checks the proxy.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ProxyInfo) args[0]).isValid();
    }

}
