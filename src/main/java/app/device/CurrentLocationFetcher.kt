/*
 * Turns LocationManager's callback-based current-location request into a cancellable suspend call
 * that yields one Location or null. The platform callback runs on the executor from
 * MainExecutorProvider. Cancelling the coroutine is forwarded to the platform request through a
 * CancellationSignal.
 */
package app.device

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

internal class CurrentLocationFetcher(
    private val locationManager: LocationManager,
    private val provider: String,
    private val locationRequest: LocationProvider
) {

    /**
     * Suspends the coroutine and fetches the current location from [provider].
     */
    @SuppressLint("MissingPermission")
    suspend fun fetchLocation(scope: CoroutineScope): Location? =
        suspendCancellableCoroutine { continuation ->
            val cancellationSignal = CancellationSignal()
            // Resuming with the exception when the request cannot start means the caller fails at
            // once instead of waiting forever.
            try {
                locationManager.getCurrentLocation(
                    provider,
                    cancellationSignal,
                    MainExecutorProvider.getMainExecutor2(locationRequest.appContext)
                ) {
                    // The platform may deliver a null Location when none is available, and that
                    // null becomes the result.
                    continuation.resume(it) {}
                }
            } catch (e: Throwable) {
                //Possible SecurityException
                continuation.resumeWithException(e)
            }
            // This ties the signal to the coroutine, so cancelling the caller also cancels the
            // pending platform request.
            continuation.invokeOnCancellation {
                cancellationSignal.cancel()
            }
        }
}
