package app.device

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexLazy<T> (
    private val mutex: Mutex = Mutex(),
    private val initializer: suspend () -> T
) {
    var result: Result<T>? = null

    suspend fun getValue(): T {
        // Fast path: a cached result is returned without taking the lock.
        result?.let { return it.getOrThrow() }
        // Checked again under the lock so only one caller runs the initializer.
        mutex.withLock {
            result?.let { return it.getOrThrow() }
            // Failures are cached too, so later calls rethrow without retrying.
            return runCatching {
                initializer()
            }.also { result = it }.getOrThrow()
        }
    }
}
