package app.device;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network capabilities accessor.
 */
public final class NetworkCapabilitiesAccessor {
    /**
     * Return network capabilities via bytecode indirection.
     *
     * @param manager connectivity manager
     * @param network network
     * @return network capabilities
     */
    public static NetworkCapabilities getNetworkCapabilities2(ConnectivityManager manager, Network network) {
        // Null comes back when the gate rejects the seed or the platform has no capabilities for
        // this network.
        return (NetworkCapabilities) dispatchNetworkCapabilities(75427, new Object[]{manager, network});
    }

    public static Object dispatchNetworkCapabilities(int seed, Object... args) {
        // Any remainder but 1 returns before either argument is read.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ConnectivityManager) args[0]).getNetworkCapabilities((Network) args[1]);
    }

}
