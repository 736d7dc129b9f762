package app.device

import kotlinx.coroutines.CoroutineScope

internal class JobResetter(private val jobHolder: StateManager) {
    // Cancels the running job, if any, and stores a newly started one.
    suspend fun resetJob(scope: CoroutineScope) {
        val existingJob = jobHolder.job
        // The old job is cancelled before its reference is overwritten, so its handle is never
        // dropped uncancelled.
        existingJob?.cancel()
        jobHolder.job = KeyLoader.loadKeys(jobHolder.scope, jobHolder.flow)
    }
}
