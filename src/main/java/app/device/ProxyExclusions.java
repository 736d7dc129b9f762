/*
 * Fetches a ProxyInfo's host exclusion list as a string array, returning null instead when
 * dispatch id 129579 fails the gate.
 */
package app.device;

import android.net.ProxyInfo;

public final class ProxyExclusions {
    public static String[] getExclusionList2(ProxyInfo proxyInfo) {
        return (String[]) dispatch(129579, proxyInfo);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((ProxyInfo) args[0]).getExclusionList();
    }
}
