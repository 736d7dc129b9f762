/*
 * Holds a shared set of pending string keys in a state flow. addKey merges keys in, and getKeys
 * drains the set and clears it. loadKeys first merges in keys saved in secure storage, then starts
 * a FlowObserverAction on the IO dispatcher.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object ApiStatsStore {
    private val keysFlow: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())

    // Takes all pending keys and resets the flow to an empty set
    fun getKeys(): Set<String> {
        val keys = mutableSetOf<String>()
        // Copying inside update ties the read to the reset, so a key added concurrently ends up
        // either in the result or in the flow.
        keysFlow.update {
            keys.addAll(it)
            emptySet()
        }
        return keys
    }

    /**
     * Returns the live flow itself, so internal callers share and can change the same state.
     */
    internal fun getKeysFlow(): MutableStateFlow<Set<String>> = keysFlow

    fun addKey(key: String) {
        keysFlow.update {
            it + key
        }
    }

    const val STORAGE_KEY = "apiStats2"

    fun loadKeys(scope: CoroutineScope, storage: SecureStorage): Job {
        // Stored keys are separated by newlines; a missing or blank value gives null, so nothing
        // is merged and the observer starts with an empty set.
        val keys = storage.getSecureStringDefaulted(ColorBox.COLORBOX_GREY, STORAGE_KEY)
            ?.takeIf { it.isNotBlank() }
            ?.splitToSequence('\n')
            ?.toSet()
        // Merging rather than replacing keeps keys added before loading.
        keys?.let { loaded ->
            keysFlow.update { it + loaded }
        }
        return scope.launch(Dispatchers.IO) {
            FlowObserverAction(keys.orEmpty(), storage).collectFlow(this)
        }
    }
}
