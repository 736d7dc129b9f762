package app.device

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.ProxyInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// Network and Wi-Fi lookups the network collectors call.

internal object ProxyHostReader {
    fun getHost2(proxy: ProxyInfo): String? = proxy.host
}

internal object DhcpServerReader {
    fun getDhcpServerAddress(lp: LinkProperties) = lp.dhcpServerAddress
}

internal object WifiBridgeChecker {
    fun isBridgedApConcurrencySupported(wifiManager: WifiManager): Boolean = wifiManager.isBridgedApConcurrencySupported
}

internal object WifiStateReader {
    fun isEnabled(wifiManager: WifiManager): Boolean = wifiManager.isWifiEnabled
}

internal object NetworkRequestBuilder {
    fun buildNetworkRequest(builder: NetworkRequest.Builder): NetworkRequest = builder.build()
}

internal object ScopeHostReader {
    /** Scope bits of a host-local address (RT_SCOPE_HOST). */
    fun getHostScope(): Int = android.system.OsConstants.RT_SCOPE_HOST
}

/** Resumes with the Wi-Fi info of [network] once its capabilities arrive, then unregisters. */
internal class WifiInfoCallback(
    private val network: Network,
    private val continuation: CancellableContinuation<WifiInfo>,
    private val connectivityManager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback(
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) FLAG_INCLUDE_LOCATION_INFO else 0,
) {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        val info = capabilities.transportInfo as? WifiInfo ?: return
        if (network != this.network || !continuation.isActive) return
        connectivityManager.unregisterNetworkCallback(this)
        continuation.resume(info)
    }
}

/** Fills the Wi-Fi connection log. */
internal class WifiScanBlock(
    private val requirement: NamedDescriptor,
    private val owner: NetworkInfoCollector,
    private val scanResults: List<ScanResult>,
) : suspend (PreferenceStore) -> Unit {
    override suspend fun invoke(store: PreferenceStore) {
        val networkState = NetworkInfoCollector.getNetworkStatePermission()
        val networks = runCatching {
            owner.appContext.getSystemServiceOf(ConnectivityManager::class).allNetworks
        }
        store.addProperty("networks", networkState + NetworkInfoCollector.getHelper(), fetch = NetworkCollector(owner, networks)::collectNetworks)
        store.addProperty("ip_address", networkState, fetch = LocalIpAddressFetcher(store, owner)::fetchLocalIpAddress)
        store.addProperty("is_metered", networkState, fetch = MeteredNetworkCheck(owner)::isMetered)
        store.addProperty("wifi_ip_address") {
            @Suppress("DEPRECATION")
            owner.formatIpv4(owner.appContext.getSystemServiceOf(WifiManager::class).connectionInfo.ipAddress)
        }
        store.addProperty("is_wifi_enabled", fetch = StartsWithHttpLambda(owner)::invoke)
        store.addProperty("is_5ghz_band_supported", fetch = WifiEnabledCheck(owner)::isWifiEnabled)
        store.addProperty("is_scan_always_available", fetch = WifiScanCheck(owner)::isScanAlwaysAvailable)
        store.addProperty("is_preferred_network_offload_supported", fetch = WifiStateCheck(owner)::isWifiEnabled)
        store.addProperty("is_tdls_supported", fetch = WifiStateCheck2(owner)::isWifiEnabled)
        store.addProperty("is_device_to_ap_rtt_supported", fetch = WifiRttCheck(owner)::hasRttSupport)
        store.addProperty("ap_modes", NetworkInfoCollector.getWifiPermission(), fetch = WifiInfoCollector(owner)::collect)
        store.addProperty("wifi_aware", fetch = owner::collectWifiAwareInfo)
        store.addProperty("scan_results_count", requirement) { scanResults.size }
    }
}

/** The task WifiStateCheck2 reads its context from. */
internal typealias FlowOwner = NetworkInfoCollector
