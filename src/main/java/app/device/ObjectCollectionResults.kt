/*
 * Bundles a JSON object with a set of LogAttribute values and a list of AttrFailure entries.
 */
package app.device

import kotlinx.serialization.json.JsonObject

data class ObjectCollectionResults(
    val obj: JsonObject,
    val attributes: Set<LogAttribute>,
    val failures: List<AttrFailure>
)
