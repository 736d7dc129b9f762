package app.device

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Provides a cached thread pool [ExecutorService]: idle threads are re-used, and new threads are
 * created when all the threads in the pool are busy.
 */
internal object ExecutorProvider : () -> ExecutorService {
    /**
     * Each call builds a new pool; callers own it and must shut it down.
     */
    override fun invoke(): ExecutorService = newExecutor()

    internal fun newExecutor(): ExecutorService = Executors.newCachedThreadPool()
}
