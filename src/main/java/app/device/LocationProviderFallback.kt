/*
 * Yields location provider names as a sequence, in order of preference. First comes the provider
 * the OS reports as best for fine accuracy, or fused when it reports none. Next come fused, GPS
 * and network, then every other provider the manager lists.
 */
package app.device

import android.location.LocationManager
import android.os.Build
import kotlin.sequences.SequenceScope

class LocationProviderFallback(
    private val providerHelper: LocationProvider2,
    private val locationManager: LocationManager,
) {
    suspend fun SequenceScope<String>.collectProviders() {
        // The API 34 and legacy helpers share one contract here: a null result falls back to the
        // fused provider.
        val reported = if (Build.VERSION.SDK_INT >= 34) {
            providerHelper.bestFineProviderApi34(locationManager)
        } else {
            providerHelper.bestFineProviderLegacy(locationManager)
        }
        val best = if (reported != null) {
            registryItem.record("OS reports best provider for ACCURACY_FINE is \"$reported\"")
            reported
        } else {
            LocationManager.FUSED_PROVIDER
        }
        yield(best)

        registryItem.record("Trying fallbacks in order of preference")
        // Filtering out best keeps it from being yielded twice; with best as gps, this yields
        // fused then network.
        val preferred =
            listOf(LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filterNot { it == best }
        yieldAll(preferred)

        registryItem.record("Trying any remaining fallbacks")
        // Excludes names already yielded, so each comes out only once.
        val remaining = locationManager.allProviders
            .filterNot { it == best || it in preferred }
        yieldAll(remaining)
    }
}
