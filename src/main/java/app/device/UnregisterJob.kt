/*
 * Fetches all payloads and logs a warning on failure. In either case it then sends logs and
 * returns the payload bytes, or null on failure.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

@JvmInline
value class UnregisterJob(private val owner: MME) {
    suspend fun invokeUnregister(scope: CoroutineScope): ByteArray? = runCatching { owner.payloads.fetchAll() }
        .onFailure { t ->
            Logger.warn("Unregistration with the server failed. Cleanup will proceed anyway.", t)
        }.also { owner.inMobile.sendLogsSuspend() }.getOrNull()
}
