/*
 * Gets a MalwareLog by calling fetchStatusSuspend on the InMobileApi and returns it unchanged.
 */
package app.device

import com.belnevio.MalwareLog
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the [MalwareLog] from the given [InMobileApi].
 */
internal class RootLogRequest(private val managed: InMobileApi) {
    public suspend fun fetchMalwareLog(scope: CoroutineScope): MalwareLog {
        return managed.getMalwareLogSuspend()
    }
}
