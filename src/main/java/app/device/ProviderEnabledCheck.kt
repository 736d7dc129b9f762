package app.device

import android.location.LocationManager

/**
 * Checks whether a location provider (e.g. network, GPS) is currently enabled on the device.
 */
internal class ProviderEnabledCheck(private val locationManager: LocationManager) {
    /**
     * The result reflects the provider's state at call time only.
     */
    operator fun invoke(provider: String): Boolean =
        locationManager.isProviderEnabled(provider)
}
