/*
 * Produces a byte payload by passing the log names and filter fixed at construction to
 * MME.generateLogPayload.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class LogPayloadGenerator2(
    private val mme: MME,
    private val logNames: List<String>,
    private val logFilter: String,
) {
    suspend fun generatePayload(scope: CoroutineScope): ByteArray {
        return mme.generateLogPayload(logNames, logFilter = logFilter)
    }
}
