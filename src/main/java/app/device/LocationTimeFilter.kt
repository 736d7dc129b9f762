package app.device

import android.location.Location

// Accepts locations recorded after the given time.
internal class LocationTimeFilter(
    private val minTime: Long
) : (Location) -> Boolean {
    /**
     * Strictly later: with minTime 1000, time 1000 is rejected and 1001 accepted.
     */
    override fun invoke(location: Location): Boolean = location.time > minTime
}
