/*
 * Unregisters a network callback from a ConnectivityManager; when the gate fails, the call is
 * silently skipped, since the wrapper ignores the null that dispatch returns.
 */
package app.device;

import android.net.ConnectivityManager;

public final class NetworkCallbackUnregister {
    public static void unregister(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        dispatch(48351, connectivityManager, networkCallback);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        ((ConnectivityManager) args[0]).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) args[1]);
        return null;
    }
}
