package app.device

import com.belnevio.RootLog

/**
 * Reads the root detection status from a previously obtained root log result.
 */
internal class RootStatusFetcher(private val rootLogResult: Result<RootLog>) {
    /**
     * Returns the root status of the root log.
     *
     * @throws Throwable the failure held by the root log result, if any.
     */
    suspend fun fetchRootStatus(): String {
        // Rethrows the stored failure instead of returning a default, so callers must handle a
        // failed root log.
        return rootLogResult.getOrThrow().rootStatus
    }
}
