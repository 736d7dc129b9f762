/*
 * Casts an object to Network via dispatch id 63823, yielding null when the gate rejects it.
 */
package app.device;

import android.net.Network;

public final class NetworkAccess {
    public static Network getNetwork(Object obj) {
        return (Network) dispatch(63823, obj);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (Network) args[0];
    }
}
