/*
 * Acts as a predicate over location provider names, true when the manager has that provider, so it
 * fits anywhere a (String) -> Boolean is expected.
 */
package app.device

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

internal class ProviderEnabledFilter constructor(
    private val manager: LocationManager
) : (String) -> Boolean {

    fun hasProvider(provider: String): Boolean {
        return LocationManagerCompat.hasProvider(manager, provider)
    }

    override fun invoke(provider: String): Boolean {
        return hasProvider(provider)
    }
}
