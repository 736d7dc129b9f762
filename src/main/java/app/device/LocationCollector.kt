/*
 * Registers six location properties with a PropertyCollector, and all six read from the same
 * deferred location fetch started in the given scope.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LocationCollector(private val scope: CoroutineScope, private val block: LocationProvider) {
    suspend fun collectLocation(collector: PropertyCollector) {
        // One location request is shared by every property below
        val deferred = scope.async { block.fetchLocation(this) }

        // async schedules the fetch right away, so it can run while the properties below are being
        // registered.
        collector.collect("latitude", block = LatitudeCollector(deferred))
        collector.collect("longitude", block = KeyPathLambda(deferred)::invoke)

        collector.collect("provider", block = DeferredLocationProvider(deferred)::fetchProvider)
        collector.collect("accuracy", block = { accuracy(deferred) })
        collector.collect("altitude", block = AltitudeReader(deferred)::readAltitude)
        collector.collect("speed", block = LocationSpeedReader(deferred)::fetchSpeed)
    }
}
