/*
 * Looks up the ConnectivityManager's active Network via dispatch; a failed gate returns null,
 * which looks the same as having no active network.
 */
package app.device;

import android.net.ConnectivityManager;
import android.net.Network;

public final class ActiveNetworkLookup {
    public static Network getActiveNetwork3(ConnectivityManager connectivityManager) {
        return (Network) dispatch(170193, connectivityManager);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((ConnectivityManager) args[0]).getActiveNetwork();
    }
}
