/*
 * Returns the cached last known location for a named provider, or null when none exists.
 */
package app.device

import android.location.Location
import android.location.LocationManager

internal class LastLocationLambda2(private val manager: LocationManager) : (String) -> Location? {
    override fun invoke(p1: String): Location? = manager.getLastKnownLocation(p1)
}
