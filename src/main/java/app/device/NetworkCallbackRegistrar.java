/*
 * Registers a network callback for a request on a ConnectivityManager through a seeded dispatch,
 * which registers only when the seed check gives 1.
 */
package app.device;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

/**
 * Network callback accessor.
 */
public final class NetworkCallbackRegistrar {
    /**
     * Register network callback via bytecode indirection.
     *
     * @param connectivityManager connectivity manager
     * @param request request
     * @param callback callback
     */
    public static void registerCallback(ConnectivityManager connectivityManager,
                                        NetworkRequest request,
                                        ConnectivityManager.NetworkCallback callback) {
        // The result is discarded, so with a failing seed nothing is registered and no error is
        // raised.
        dispatchRegisterCallback(3869, new Object[]{connectivityManager, request, callback});
    }

    public static Object dispatchRegisterCallback(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        ((ConnectivityManager) args[0]).registerNetworkCallback(
                (NetworkRequest) args[1],
                (ConnectivityManager.NetworkCallback) args[2]);
        // Returns null in both cases, so callers cannot tell a registration from a skipped one.
        return null;
    }

}
