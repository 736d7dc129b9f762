package app.advertising;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether the device's active network goes through a VPN, as last fetched.
 */
class VpnInfo {
    private volatile boolean connected;

    void fetchVPNInfo(Context context) {
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean vpn = false;
        try {
            if (service instanceof ConnectivityManager) {
                ConnectivityManager manager = (ConnectivityManager) service;
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                vpn = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (SecurityException e) {
            ErrorReporter.getInstance().report(e);
        }
        connected = vpn;
    }

    boolean isConnected() {
        return connected;
    }
}
