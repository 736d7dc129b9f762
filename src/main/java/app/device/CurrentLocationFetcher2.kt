/*
 * Turns a single current-location request through LocationManagerCompat into a suspending call.
 * The location is delivered to LocationConsumer, which holds the continuation and the given scope.
 */
package app.device

import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class CurrentLocationFetcher2(
    private val locationManager: LocationManager,
    private val provider: String,
) {
    suspend fun fetchLocation(scope: CoroutineScope): Location {
        return suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            LocationManagerCompat.getCurrentLocation(locationManager, provider, signal, DirectExecutor, LocationConsumer(
                scope,
                continuation
            ))
            // Registered after the request is issued, so coroutine cancellation reaches the same
            // signal that was passed to getCurrentLocation.
            continuation.invokeOnCancellation(CancellationSignalCallback(signal))
        }
    }
}
