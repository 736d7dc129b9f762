/*
 * Casts an object to LinkAddress when dispatch id 52219 passes the gate, yielding null otherwise;
 * other types throw ClassCastException.
 */
package app.device;

import android.net.LinkAddress;

public final class LinkAddressAccess2 {
    public static LinkAddress getLinkAddress(Object obj) {
        return (LinkAddress) dispatch(52219, obj);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (LinkAddress) args[0];
    }
}
