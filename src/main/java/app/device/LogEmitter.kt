/*
 * Fetches the malware log from the owner's API core; when the core has no log, this throws
 * InMobileFailedException instead of returning null.
 */
package app.device

import com.belnevio.MalwareLog
import kotlinx.coroutines.CoroutineScope

internal class LogEmitter(
    private val owner: InMobileApi
) {
    suspend fun emitLog(scope: CoroutineScope): MalwareLog {
        val configs = owner.getApiCore()
        return configs.getMalwareLog() ?: throw com.belnevio.InMobileFailedException("No malware log")
    }
}
