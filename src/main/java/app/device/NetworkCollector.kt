/*
 * Gathers details for the given networks as JSON on API level 29 and above, and returns null on
 * older versions or when the owner collects nothing.
 */
package app.device

import android.net.Network
import android.os.Build
import kotlinx.serialization.json.JsonArray

internal class NetworkCollector(private val owner: NetworkInfoCollector, private val networks: Result<Array<Network>>) {
    suspend fun collectNetworks(): JsonArray? {
        if (Build.VERSION.SDK_INT < 29) {
            return null
        }

        // getOrThrow rethrows the failure if obtaining the networks failed.
        val nd = owner.collectNetworks(networks.getOrThrow())
        if (nd == null) {
            return null
        }
        return nd
    }
}
