/*
 * Runs a location fetch bound to the caller's coroutine scope through the evaluation runner and
 * returns the resulting JSON.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

internal class JsonRequestLauncher(private val client: EvaluationRunner, private val argument: LocationProvider2) {
  suspend fun fetchJson(scope: CoroutineScope): JsonObject = client.evaluate(LocationFetchLambda(scope, argument)::collect)
}
