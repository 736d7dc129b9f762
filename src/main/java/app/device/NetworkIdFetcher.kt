/*
 * Reports the network id of a captured WifiInfo as text; a stored failure is rethrown, and a null
 * WifiInfo gives null.
 */
package app.device

import android.net.wifi.WifiInfo

internal class NetworkIdFetcher(
    private val result: Result<WifiInfo?>
) : suspend () -> String? {

    override suspend fun invoke(): String? {
        return result.getOrThrow()?.networkId?.toString()
    }
}
