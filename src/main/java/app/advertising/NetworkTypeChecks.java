package app.advertising;

import android.net.ConnectivityManager;

/**
 * Network types that need more than the switch of the collector.
 */
final class NetworkTypeChecks {
    private NetworkTypeChecks() {
    }

    static boolean isVpnType(int type) {
        return type == ConnectivityManager.TYPE_VPN;
    }
}
