/*
 * Gathers Wi-Fi and network details as JSON for a task that runs only when its combined
 * requirement holds. evaluate loads stored Wi-Fi scan results from the DataHub and hands them,
 * with the requirement and this collector, to a WifiScanBlock run by the EvaluationRunner. The
 * other methods build the JSON pieces. collectNetworks describes each Network from its link
 * properties, capabilities and WifiInfo. getApModes lists the supported concurrency modes, and
 * collectWifiAwareInfo reports Wi-Fi Aware support and free resources. The companion supplies
 * shared permission and API-level descriptors.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.belnevio.MMEConstants
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import app.device.JsonListCodec.putStringArray

internal class NetworkInfoCollector(
    internal val appContext: Context,
    private val dataManager: DataHub,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(TaskIds.networkInfo(), evaluator) {

    /**
     * getHelper returns the API level 29 descriptor and getWifiPermission returns the API level 31
     * descriptor.
     */
    internal companion object {
        private val networkStatePermission = NamedDescriptor.permission("android.permission.ACCESS_NETWORK_STATE")
        private val api29Requirement = NamedDescriptor.apiLevel(29)
        private val api31Requirement = NamedDescriptor.apiLevel(31)

        fun getNetworkStatePermission() = networkStatePermission
        fun getHelper() = api29Requirement
        fun getWifiPermission() = api31Requirement
    }

    override suspend fun evaluate(runner: EvaluationRunner) {
        val requiredKeys = listOf(DataKeys.wifiScanResultsKey)
        val requirement = dataManager.combine(requiredKeys)
        
        val resolver = dataManager.fetchAll(requiredKeys)
        // A missing scan-results entry becomes an empty list, so WifiScanBlock always receives a
        // non-null list.
        val scanResults = resolver.getNullable(DataKeys.wifiScanResultsKey) ?: emptyList()
        
        runner.evaluate(WifiScanBlock(requirement, this, scanResults))
    }

    /**
     * The task needs the inherited requirement, the location disclosure, Wi-Fi hardware and the
     * ACCESS_WIFI_STATE permission, all at once.
     */
    override fun getRequirement(): NamedDescriptor {
        return NamedDescriptor.and(
            super.getRequirement(),
            NamedDescriptor.disclosure(MMEConstants.DISCLOSURES.LOCATION),
            NamedDescriptor.feature("android.hardware.wifi"),
            NamedDescriptor.permission("android.permission.ACCESS_WIFI_STATE")
        )
    }

    suspend fun getWifiInfo(connectivityManager: ConnectivityManager, network: Network): WifiInfo? {
        // If fetching does not finish within 100 ms, the result is null, the same as having no
        // Wi-Fi info.
        return withTimeoutOrNull(100) {
            WifiInfoFetcher(connectivityManager, network).fetchWifiInfo(this)
        }
    }

    /**
     * A null array yields an empty JSON array; otherwise each network adds exactly one object, in
     * input order.
     */
    internal suspend fun collectNetworks(networks: Array<Network>?): JsonArray {
        val connectivityManager = appContext.systemService(ConnectivityManager::class)
        val networkArray = JsonArrayBuilder()
        
        networks?.forEach { network ->
            val linkProperties = connectivityManager.getLinkProperties(network)
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            
            // On API 31 and above, Wi-Fi info is fetched under the timeout. Below that, it is read
            // from the capabilities' transport info when that is a WifiInfo, else it is null.
            val wifiInfo = if (android.os.Build.VERSION.SDK_INT >= 31) {
                getWifiInfo(connectivityManager, network)
            } else {
                networkCapabilities?.transportInfo as? WifiInfo
            }
            
            val networkJson = JsonObjectBuilder()
            
            // When link properties are null, the proxy, DNS, DHCP and address keys are all left
            // out of this network's object.
            linkProperties?.let { lp ->
                lp.httpProxy?.let { proxy ->
                    networkJson.putJsonObject("http_proxy", ProxyInfoJson(proxy))
                }
                
                lp.dnsServers?.let { dns ->
                    val dnsList = dns.map { it.hostAddress }
                    networkJson.putStringArray("dns_servers", dnsList)
                }
                
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    DhcpServerReader.getDhcpServerAddress(lp)?.hostAddress?.let { 
                        networkJson.put("dhcp_server", it)
                    }
                }
                
                // mapNotNull drops link addresses whose address or host string is null.
                lp.linkAddresses?.let { linkAddresses ->
                    val addrList = linkAddresses.mapNotNull { it.address?.hostAddress }
                    networkJson.putStringArray("link_addresses", addrList)
                }
            }
            
            // These five keys are always written and hold JSON null when the value is absent.
            // Surrounding quotes are stripped, so "\"Home\"" becomes Home.
            networkJson.put("ssid", wifiInfo?.ssid?.replace("\"", ""))
            networkJson.put("bssid", wifiInfo?.bssid?.replace("\"", ""))
            networkJson.put("rssi", wifiInfo?.rssi)
            networkJson.put("downstream_kbps", networkCapabilities?.linkDownstreamBandwidthKbps)
            networkJson.put("upstream_kbps", networkCapabilities?.linkUpstreamBandwidthKbps)
            
            networkArray.add(networkJson.build())
        }
        
        return networkArray.build()
    }

    /**
     * Each mode is checked on its own and added in a fixed order. If none is supported, the result
     * is an empty array.
     */
    internal fun getApModes(wifiManager: WifiManager): JsonArray {
        val modes = JsonArrayBuilder()
        
        if (StaConcurrency.isStaConcurrencySupported(wifiManager)) {
            modes.add("LOCALONLY")
        }
        if (WifiBridgeChecker.isBridgedApConcurrencySupported(wifiManager)) {
            modes.add("BRIDGED_AP")
        }
        if (StaApConcurrencyAccessor.isStaApConcurrencySupported2(wifiManager)) {
            modes.add("STA_AP")
        }
        if (WifiBridgeSupport.isBridgedApSupported(wifiManager)) {
            modes.add("STA_BRIDGED_AP")
        }
        
        return modes.build()
    }

    internal fun formatIpv4(ip: Int): String {
        // Reads the int as four little-endian bytes, lowest byte first. For example, 0x0100A8C0
        // gives 192.168.0.1.
        return "${ip and 255}.${ip shr 8 and 255}.${ip shr 16 and 255}.${ip shr 24 and 255}"
    }

    /**
     * The "supported" key is always present. The three resource counts appear only on API 31 and
     * above when the manager and its available resources are both non-null.
     */
    internal fun collectWifiAwareInfo(): JsonObject {
        val awareInfo = JsonObjectBuilder()
        val supports = appContext.packageManager.hasSystemFeature("android.hardware.wifi.aware")
        
        if (supports) {
            awareInfo.put("supported", true)
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                val wifiAwareManager = androidx.core.content.ContextCompat.getSystemService(appContext, android.net.wifi.aware.WifiAwareManager::class.java)
                val resources = wifiAwareManager?.availableAwareResources
                if (resources != null) {
                    awareInfo.put("availableDataPaths", resources.availableDataPathsCount)
                    awareInfo.put("availablePublishSessionsCount", resources.availablePublishSessionsCount)
                    awareInfo.put("availableSubscribeSessionsCount", resources.availableSubscribeSessionsCount)
                }
            }
        } else {
            awareInfo.put("supported", false)
        }
        
        return awareInfo.build()
    }
}
