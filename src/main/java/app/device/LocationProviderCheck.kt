/*
 * Predicate over provider names that tells whether a location provider is enabled.
 */
package app.device

import android.content.Context
import android.location.LocationManager

internal class LocationProviderCheck(
    private val context: Context,
    private val locationManager: LocationManager
) : (String) -> Boolean {
    /**
     * Any exception from the LocationManager is reported as false rather than thrown.
     */
    override fun invoke(provider: String) = runCatching {
        locationManager.isProviderEnabled(provider)
    }.getOrDefault(false)
}
