package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

/**
 * Generates a log payload through [mme] from the given tags, attributes and message.
 */
class LogPayloadGenerator(
    private val mme: MME,
    private val tags: List<String>,
    private val attributes: Map<String, String>,
    private val message: String,
) {
    /**
     * Suspends until mme returns the payload built from the tags, attributes and message fixed at
     * construction.
     */
    suspend fun generatePayload(scope: CoroutineScope): ByteArray =
        mme.generateLogPayload(tags, attributes, message)
}
