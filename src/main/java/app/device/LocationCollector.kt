package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LocationCollector(private val scope: CoroutineScope, private val block: LocationProvider) {
    /**
     * The poll starts in the given scope, not in this call, so all six readers await one shared
     * result.
     */
    suspend fun collectLocation(collector: PropertyCollector) {
        // One location request is shared by every property below
        val deferred = scope.async(block = PollLocationCoroutine(block, null))

        collector.collect("latitude", block = LatitudeCollector(deferred, null))
        collector.collect("longitude", block = LongitudeLambda(deferred, null))

        collector.collect("provider", block = DeferredLocationProvider(deferred, null)::fetchProvider)
        collector.collect("accuracy", block = LocationAccuracyLambda(deferred, null))
        collector.collect("altitude", block = AltitudeReader(deferred, null)::readAltitude)
        collector.collect("speed", block = LocationSpeedReader(deferred, null)::fetchSpeed)
    }
}
