package app.device;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Default network accessor.
 */
public final class DefaultNetworkAccessor {
    /**
     * Return active network via bytecode indirection.
     *
     * @param connectivityManager connectivity manager
     * @return active network
     */
    public static Network getDefaultNetwork(ConnectivityManager connectivityManager) {
        // Same query as the active network; null means a rejected gate or no active network.
        return (Network) dispatchDefaultNetwork(104437, new Object[]{connectivityManager});
    }

    public static Object dispatchDefaultNetwork(int seed, Object... args) {
        // The seed is positive, so the remainder is non-negative; a zero divisor throws
        // ArithmeticException.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ConnectivityManager) args[0]).getActiveNetwork();
    }

}
