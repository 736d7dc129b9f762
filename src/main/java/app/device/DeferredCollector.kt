package app.device

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Typed async collector for deferred values.
 *
 * Collection methods take a generic 'Deferred<out T>' or plain values of <T>;
 * results are expected to be of the same class <T>.
 */
open class DeferredCollector<T> {
    /**
     * Insertion order is kept, so awaited results follow the order in which values and deferreds
     * were added.
     */
    private val deferreds = mutableListOf<Deferred<out T>>()

    /**
     * Adds a single value wrapped in a [CompletableDeferred].
     */
    fun addValue(value: T) {
        // Routed through the vararg form, so the value is stored as an already-completed deferred.
        addValues(value)
    }

    /**
     * Adds any [Deferred] to the collector.
     */
    fun addDeferred(deferred: Deferred<out T>) {
        addDeferreds(deferred)
    }

    /**
     * Adds varargs of single values wrapped in [CompletableDeferred]s.
     */
    fun addValues(vararg requestObject: T): DeferredCollector<T> {
        // Each value becomes a completed CompletableDeferred, so awaiting it returns without
        // suspending.
        requestObject.forEach { deferreds.add(CompletableDeferred(it)) }
        // Returning this allows chaining, for example addValues(a).addDeferreds(d).
        return this
    }

    /**
     * Adds varargs of any [Deferred] values to the collector.
     */
    fun addDeferreds(vararg deferred: Deferred<out T>?): DeferredCollector<T> {
        deferreds.addAll(deferred.filterNotNull())
        return this
    }

    /**
     * Awaits each deferred value in order and returns the non-null results.
     */
    suspend fun awaitAllNonNull(): List<T> = deferreds.mapNotNull { it.await() }

    /**
     * Awaits each deferred value in order and returns all results.
     */
    suspend fun awaitAll(): List<T> = deferreds.map { it.await() }
}
