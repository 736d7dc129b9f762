package app.device;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Active network accessor.
 */
public final class ActiveNetworkAccessor {
    /**
     * Return active network via bytecode indirection.
     *
     * @param manager connectivity manager
     * @return active network
     */
    public static Network getActiveNetwork2(ConnectivityManager manager) {
        // Null means either the gate rejected the seed or no network is active.
        return (Network) dispatchActiveNetwork(145051, new Object[]{manager});
    }

    public static Object dispatchActiveNetwork(int seed, Object... args) {
        // The seed is positive, so the remainder is never negative; a zero divisor throws
        // ArithmeticException.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ConnectivityManager) args[0]).getActiveNetwork();
    }

}
