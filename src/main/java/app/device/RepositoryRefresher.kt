package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [DeviceService.sendLogsSuspend] on the given repository.
 */
internal class RepositoryRefresher(private val repository: DeviceService) {
    suspend fun refresh(scope: CoroutineScope) {
        // Any failure from sendLogsSuspend propagates to the caller.
        repository.sendLogsSuspend()
    }
}
