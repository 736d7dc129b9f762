/*
 * Suspending wrapper that asks the supplied client to produce log payload bytes.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class LogPayloadJob(private val client: MME) {
    suspend fun generatePayloadBytes(scope: CoroutineScope): ByteArray =
        client.generateLogPayload()
}
