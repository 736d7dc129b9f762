/*
 * Removes a registered network callback from a ConnectivityManager through a seeded dispatch that
 * unregisters only when the seed check gives 1.
 */
package app.device;

import android.net.ConnectivityManager;

/**
 * Network callback accessor.
 */
public final class NetworkCallbackUnregisterer {
    /**
     * Unregister network callback via bytecode indirection.
     *
     * @param connectivityManager connectivity manager
     * @param callback callback
     */
    public static void unregisterCallback(ConnectivityManager connectivityManager,
                                          ConnectivityManager.NetworkCallback callback) {
        dispatchUnregisterCallback(65757, new Object[]{connectivityManager, callback});
    }

    public static Object dispatchUnregisterCallback(int seed, Object... args) {
        // A seed whose remainder against the shared key mask is not 1 silently leaves the callback
        // registered.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        ((ConnectivityManager) args[0]).unregisterNetworkCallback(
                (ConnectivityManager.NetworkCallback) args[1]);
        // Returns null on both paths.
        return null;
    }

}
