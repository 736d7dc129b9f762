package app.device

internal class AsyncCountFetcher(private val deferred: LazyResult<TimezoneInfo>) {
    /**
     * Suspends until the timezone resolves, then returns its offset in minutes.
     */
    suspend fun fetchCount(): Int {
        return deferred.await().offsetMinutes
    }
}
