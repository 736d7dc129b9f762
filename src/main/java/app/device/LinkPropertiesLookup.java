package app.device;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

/**
 * Link properties lookup.
 */
public final class LinkPropertiesLookup {
    /**
     * Return link properties via bytecode indirection.
     *
     * @param manager connectivity manager
     * @param network network
     * @return link properties
     */
    public static LinkProperties getLinkProperties3(ConnectivityManager manager, Network network) {
        // Null if the gate rejects the seed or the network is unknown to the manager.
        return (LinkProperties) dispatchLinkProperties(7737, new Object[]{manager, network});
    }

    public static Object dispatchLinkProperties(int seed, Object... args) {
        // Other remainders return before either argument is used.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((ConnectivityManager) args[0]).getLinkProperties((Network) args[1]);
    }

}
