package app.device

import com.belnevio.RootLog
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray

/** Builds a JSON array of the entries of RootLog.getRootList() when enabled. */
internal class RootListJsonLambda(
    private val input:   Result<RootLog>,
) : suspend () -> JsonArray {
    override suspend fun invoke(): JsonArray = buildJsonArray {
        // When debug is off, the result is an empty array and a failed input is never rethrown.
        if (ModuleRegistry.isDebugEnabled) {
            val root = input.getOrThrow().rootList
            for (r in root) add(r)
        }
    }
}
