/*
 * Lets a coroutine suspend until a deferred string completes, then read it.
 */
package app.device

import kotlinx.coroutines.Deferred

internal class AwaitDeferredLambda(private val deferred: Deferred<String>) {
    suspend fun awaitResult(): String = deferred.await()
}
