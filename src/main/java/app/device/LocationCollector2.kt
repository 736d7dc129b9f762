package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LocationCollector2(
    private val collector: PreferenceStore,
    private val locationSpec: LocationLogExtender
) {
    suspend fun collectLocation(scope: CoroutineScope): Unit = with(scope) {
        // Both lookups start at once in the caller's scope, before any key is stored.
        val latestWifiLocation = async { LastLocationLambda(locationSpec)() }
        val latestGpsLocation = async { LastLocationFetcher(locationSpec).fetchLastLocation(this) }

        // Every key here shares locationSpec's requirements.
        collector(
            "mock_location",
            requirements = locationSpec.requirements,
            compute = FlagCheckLambda(locationSpec)
        )
        // Latitude and longitude for each source read the same deferred result, so each pair comes
        // from one fetch.
        collector(
            "location_wifi_latitude",
            requirements = locationSpec.requirements,
            compute = LatitudeFetcher(latestWifiLocation)::fetchLatitude
        )
        collector(
            "location_wifi_longitude",
            requirements = locationSpec.requirements,
            compute = LongitudeFetcher(latestWifiLocation)::fetchValue
        )
        collector(
            "location_gps_latitude",
            requirements = locationSpec.requirements,
            compute = { getLatitude(latestGpsLocation) }
        )
        collector(
            "location_gps_longitude",
            requirements = locationSpec.requirements,
            compute = LongitudeFetcher(latestGpsLocation)::fetchValue
        )
    }

}
