/*
 * Passes the evaluator a location-collecting callback built from the caller's coroutine scope and
 * the location provider.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class ActionLauncher(
    private val repository: EvaluationRunner,
    private val target: LocationProvider,
) {
    suspend fun launch(scope: CoroutineScope) {
        repository.evaluate(LocationCollector(scope, target)::collectLocation)
    }
}
