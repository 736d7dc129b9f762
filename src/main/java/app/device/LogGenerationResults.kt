/*
 * Holds logs keyed by name, a timestamp, the elapsed milliseconds and nullable per-name collection
 * details.
 */
package app.device

import kotlinx.serialization.json.JsonArray

data class LogGenerationResults(
    val logsByName: Map<String, JsonArray>,
    val timestamp: String,
    val timeTakenMs: Long,
    val details: Map<String, LogCollectionResults?>
)
