package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal suspend fun accuracy(accuracyDeferred: Deferred<Location?>): String {
    val location = accuracyDeferred.await()
    // A null location gives the string "null", not an empty string.
    return location?.accuracy.toString()
}
