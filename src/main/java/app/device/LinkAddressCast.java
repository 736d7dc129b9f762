/*
 * Narrows an Object to LinkAddress through dispatch id 174061; null comes back if the gate rejects
 * it.
 */
package app.device;

import android.net.LinkAddress;

public final class LinkAddressCast {
    public static LinkAddress getLinkAddress(Object obj) {
        return (LinkAddress) dispatch(174061, obj);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (android.net.LinkAddress) args[0];
    }}
