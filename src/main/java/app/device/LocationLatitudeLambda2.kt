/*
 * Awaits the deferred location and returns its latitude as text, or null when there is no
 * location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal suspend fun getLatitude(deferred: Deferred<Location?>): String? = deferred.await()?.latitude?.toString()
