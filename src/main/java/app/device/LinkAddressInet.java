/*
 * Returns a LinkAddress's InetAddress; its id of 1 passes the gate whenever the divisor's absolute
 * value exceeds 1.
 */
package app.device;

import android.net.LinkAddress;

import java.net.InetAddress;

public final class LinkAddressInet {
    public static InetAddress getInetAddress(LinkAddress linkAddress) {
        return (java.net.InetAddress) dispatch(1, linkAddress);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((LinkAddress) args[0]).getAddress();
    }
}
