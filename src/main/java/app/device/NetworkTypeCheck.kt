/*
 * Reports the active network's transport as a state string. It returns null when no
 * ConnectivityManager service can be obtained.
 */
package app.device

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.getSystemService

internal class NetworkTypeCheck(
    private val context: ContextHolder
) {
    /**
     * Check network type from current state
     */
    suspend fun queryNetworkState(): String? {
        val connectivityMgr = context.appContext
            .getSystemService<ConnectivityManager>()
            ?: return null
        // Transports are checked in the order Wi-Fi, cellular, Ethernet. A network that lists both
        // Wi-Fi and cellular therefore reports NETWORK_STATE_WIFI.
        connectivityMgr
            .getActiveNetwork()
            .let { currentNet ->
                connectivityMgr.getNetworkCapabilities(currentNet)
            }?.let { capabilities ->
                when {
                    capabilities
                        .hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) -> return "NETWORK_STATE_WIFI"
                    capabilities
                        .hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR,
                        ) -> return "NETWORK_STATE_MOBILE"
                    capabilities
                        .hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ) -> return "NETWORK_STATE_ETHERNET"
                    else -> null
                }
            }
        // Execution reaches this line when the capabilities are null or match none of the three
        // transports. When a transport does match, the method returns from inside the when
        // instead.
        return "NETWORK_STATE_DISABLED"
    }
}
