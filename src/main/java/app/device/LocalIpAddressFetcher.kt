package app.device

import android.net.ConnectivityManager
import android.net.LinkAddress
import java.net.Inet4Address

/**
 * Fetches the local IP address.
 */
internal class LocalIpAddressFetcher(
    private val prefs: PreferenceStore,
    private val context: NetworkInfoCollector
    ) {

    /**
     * Fetches the local IP address.
     *
     * @return The local IP address as a string, or null if not found.
     */
    suspend fun fetchLocalIpAddress(): String? {
        var localIpAddress: String?

        val connectivityManager = context.appContext
            .getSystemServiceOf<ConnectivityManager>()

        // Get the link addresses of the active network
        val linkAddresses: List<LinkAddress> =
            connectivityManager.getLinkProperties(connectivityManager.activeNetwork)?.linkAddresses ?: emptyList()

        // First try to get the IPV4 address
        localIpAddress = linkAddresses.firstNotNullOfOrNull { (it.address as? Inet4Address)?.hostAddress }

        // Only logs a warning; the chosen IPv4 address stays the result. A single link address
        // logs nothing.
        if (localIpAddress != null && linkAddresses.size > 1) {
            val allLinkAddresses = linkAddresses.map { it.address.hostAddress }
            // Every entry equal to the chosen address is dropped, including duplicates.
            val networks = allLinkAddresses.filter { it != localIpAddress }
            val hostAddresses = linkAddresses.mapNotNull { it.address?.hostAddress }
            Log.w(
                "This device has multiple addresses on the network. Only $localIpAddress will be " +
                        "reported in the log. The other addresses, $networks, can be found in the " +
                        "\"networks\" list."
            )
        }

        // Falls back to the first address of any family, typically IPv6.
        if (localIpAddress == null) {
            // If IPV4 address not found, return the first address
            val firstAddress = linkAddresses.firstOrNull()?.address
            if (firstAddress != null) {
                return firstAddress.hostAddress
            }
        }

        // Null when there is no active network or it has no link addresses.
        return localIpAddress
    }
}
