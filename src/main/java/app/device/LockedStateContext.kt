/*
 * Coroutine context element that lets coroutines sharing the context see one map from
 * DataIdentifier to RegistryHolder, plus a TypedStore keyed by Marker. The map is only touched
 * under the Mutex, inside the suspending putAll and getAll. read and write use typedStore without
 * taking the lock.
 */
package app.device

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [CoroutineContext.Element] holding shared state, guarded by a [Mutex].
 */
internal class LockedStateContext: AbstractCoroutineContextElement(LockedStateContext) {
    companion object Key: CoroutineContext.Key<LockedStateContext>

    private val entries = mutableMapOf<DataIdentifier<*>, RegistryHolder>()
    private val lock = Mutex()
    private val typedStore = TypedStore()

    suspend fun putAll(list: List<Pair<DataIdentifier<*>, RegistryHolder>>) {
        lock.withLock {
            // Duplicate keys replace the earlier holder.
            entries.putAll(list)
        }
    }

    suspend fun getAll(collection: Collection<DataIdentifier<*>>): List<Pair<DataIdentifier<*>, RegistryHolder>> {
        lock.withLock {
            // Returns only entries whose key passes KeyFilter for the given collection. The list
            // is built while holding the lock, so later putAll calls do not change it.
            return entries.asSequence()
                .filter(KeyFilter(collection))
                .map(EntryToPairMapper)
                .toList()
        }
    }

    fun <T> read(key: Marker<T>): T = typedStore.get(key)

    fun <T> write(key: Marker<T>, value: T) {
        typedStore.put(key, value)
    }

}
