package app.device

import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

internal suspend fun LocationProvider.fetchLocation(scope: CoroutineScope): Location? {
    val locationManager = PermissionChecks.getSystemServiceOf(appContext, LocationManager::class)

    val pollingProvider = locationManager.resolveProvider()

    // Starts the network location request in parallel.
    val networkDeferred = scope.async { NetworkLocationFetcher(pollingProvider, this@fetchLocation, locationManager).fetchNetworkLocation(this) }
    // A timeout becomes null, so the function falls back to the network result instead of
    // throwing.
    val givenProvider = try {
        requestWithFallback(locationManager, pollingProvider)
    } catch (exception: TimeoutCancellationException) {
        // The 5000ms in this message is literal text and is not read from the timeout in use.
        val timeoutErrorMessage = "Polling of location provider ${pollingProvider}" +
                " timed out after 5000ms." +
                "A fallback value from network will be used (if different)."
        RegistryHolder.registry.log(timeoutErrorMessage)
        null
    }

    /*
     * Returns the location fetched by the polling provider, cancelling the network request,
     * or, if the polling provider timed out, awaits and returns the location fetched from the network.
     */
    return if (givenProvider != null) {
        // The network request is cancelled only once the polling provider has returned a location.
        networkDeferred.cancel("$givenProvider finished first")
        givenProvider
    } else {
        networkDeferred.await()
    }
}
