/*
 * Gets Wi-Fi details by registering a callback for Wi-Fi networks and suspending until that
 * callback resumes the coroutine.
 */
package app.device

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class WifiInfoFetcher(
  private val connectivityManager: ConnectivityManager,
  private val network: Network
) {
  // Suspends until the Wi-Fi network callback resumes with the WifiInfo
  suspend fun fetchWifiInfo(scope: CoroutineScope): WifiInfo {
    return suspendCancellableCoroutine { continuation ->
      val callback = WifiInfoCallback(network, continuation, connectivityManager)
      // Builds a NetworkRequest limited to Wi-Fi transport, and Wrapper2 wraps the callback before
      // it is registered.
      connectivityManager.registerNetworkCallback(
        NetworkRequestBuilder.buildNetworkRequest(
          TransportTypeAdder.addTransportType2(
            NetworkRequest.Builder(), NetworkCapabilities.TRANSPORT_WIFI
          )
        ),
        Wrapper2.getNetworkCallback(callback)
      )
      // On cancellation the callback is removed, so the manager keeps no registration for an
      // abandoned wait.
      continuation.invokeOnCancellation {
        NetworkCallbackRemover.removeNetworkCallback(connectivityManager, callback)
      }
    }
  }
}
