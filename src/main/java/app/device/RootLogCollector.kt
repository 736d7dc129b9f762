package app.device

import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

/**
 * Collects root detection logs.
 */
internal class RootLogCollector(
    private val checker: MobileSecurityClient,
    private val forceRefresh: Boolean
) {
    /**
     * Collects a root detection log.
     */
    suspend fun collect(scope: CoroutineScope): RootLog {
        // The forceRefresh chosen at construction is passed on every call.
        return checker.rootDetection.collectRootLog(forceRefresh)
    }
}
