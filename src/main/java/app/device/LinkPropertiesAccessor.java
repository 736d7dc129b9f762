package app.device;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

/**
 * Link properties accessor.
 */
public final class LinkPropertiesAccessor {
    /**
     * Return link properties via bytecode indirection.
     *
     * @param manager connectivity manager
     * @param network network
     * @return link properties
     */
    public static LinkProperties getLinkProperties2(ConnectivityManager manager, Network network) {
        // Callers must handle null, from a rejected gate or from a network the manager does not
        // know.
        return (LinkProperties) dispatchLinkProperties(150853, new Object[]{manager, network});
    }

    public static Object dispatchLinkProperties(int seed, Object... args) {
        // Any remainder but 1 returns before either argument is cast or used.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ConnectivityManager) args[0]).getLinkProperties((Network) args[1]);
    }

}
