/*
 * Unregisters a network callback from a ConnectivityManager through a seeded dispatch that acts
 * only when the seed check gives 1.
 */
package app.device;

import android.net.ConnectivityManager;

/**
 * Network callback accessor.
 */
public final class NetworkCallbackRemover {
    public static Object dispatchRemoveCallback(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        ((ConnectivityManager) args[0]).unregisterNetworkCallback(
                (ConnectivityManager.NetworkCallback) args[1]);
        // Null is returned both after unregistering and when the seed check skips the call.
        return null;
    }

    /**
     * Remove network callback via bytecode indirection.
     *
     * @param connectivityManager connectivity manager
     * @param callback callback
     */
    public static void removeNetworkCallback(ConnectivityManager connectivityManager,
                                             ConnectivityManager.NetworkCallback callback) {
        // The fixed seed decides whether the dispatch acts, and the returned null is ignored.
        dispatchRemoveCallback(73493, new Object[]{connectivityManager, callback});
    }

}
