package app.device

import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

/** Fetches the root log for the given flag. */
private class RootLogCollectLambda(
    private val checker: RootLogProvider,
    private val flag: Boolean,
) : suspend (CoroutineScope) -> RootLog {
    override suspend fun invoke(scope: CoroutineScope): RootLog {
        // Suspends until the checker returns the log for the flag given at construction.
        return checker.sendLog(flag)
    }
}
