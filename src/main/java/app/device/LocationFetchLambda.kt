/*
 * Starts one location request in the given scope and records six location fields. Each field's
 * lambda awaits the same Deferred, so the fix is requested once, and a null result gives null for
 * every field.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LocationFetchLambda(
    private val scope: CoroutineScope,
    private val request: LocationProvider2,
) {

    suspend fun collect(store: PreferenceStore) {
        val async = scope.async(block = AsyncLocationLambda(request))

        store.record("latitude") { async.await()?.latitude }
        store.record("longitude") { async.await()?.longitude }
        store.record("provider") { async.await()?.provider }
        store.record("accuracy") { async.await()?.accuracy }
        store.record("altitude") { async.await()?.altitude }
        store.record("speed") { async.await()?.speed }
    }
}
