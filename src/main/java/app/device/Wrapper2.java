/*
 * Casts an object to ConnectivityManager.NetworkCallback through dispatch id 83163; a failed gate
 * gives null, and a non-callback throws ClassCastException.
 */
package app.device;

import android.net.ConnectivityManager;

public final class Wrapper2 {
    public static ConnectivityManager.NetworkCallback getNetworkCallback(Object obj) {
        return (ConnectivityManager.NetworkCallback) dispatch(83163, obj);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (ConnectivityManager.NetworkCallback) args[0];
    }
}
