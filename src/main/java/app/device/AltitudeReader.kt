package app.device

import android.location.Location

import kotlinx.coroutines.Deferred

// Reads the altitude of the awaited location as a string
internal class AltitudeReader(
    private val location: Deferred<Location?>
) {
    /**
     * Suspends until the location resolves. A null location yields the string "null".
     */
    suspend fun readAltitude(): String = this.location.await()?.altitude.toString()
}
