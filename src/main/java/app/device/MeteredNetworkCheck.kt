/*
 * Reports whether the active network is metered, using the ConnectivityManager obtained from the
 * collector's application context.
 */
package app.device

import android.net.ConnectivityManager

internal class MeteredNetworkCheck(
    private val contextProvider: NetworkInfoCollector,
) {

    suspend fun isMetered(): Boolean {
        return contextProvider.appContext.getSystemServiceOf(ConnectivityManager::class).isActiveNetworkMetered
    }
}
