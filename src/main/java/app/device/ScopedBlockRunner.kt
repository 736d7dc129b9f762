package app.device

import kotlinx.coroutines.CoroutineScope

internal class ScopedBlockRunner(
    private val tag: Int,
    private val block: suspend CoroutineScope.() -> Any?,
) {
    /**
     * Runs `block` in `scope`, first recording `tag` as a breadcrumb in the scope's context.
     * Any failure is rethrown wrapped with the joined breadcrumbs, or with `tag` when none are available.
     */
    @Suppress("TooGenericExceptionCaught", "RethrowCaughtException")
    suspend fun runBlock(scope: CoroutineScope): Any? {
        // The tag is recorded before the block runs, so a failure inside the block already has
        // this step's tag in the joined trail.
        try {
            // Record this step's tag in the breadcrumb context element, if present.
            val breadcrumbs = scope.coroutineContext[BreadcrumbContext.KEY]
            breadcrumbs?.addBreadcrumb(tag.toString())
            return scope.block()
        } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
            // This reads the context again because the try-scoped value is not visible here. Every
            // Throwable is wrapped, cancellation included.
            val breadcrumbs = scope.coroutineContext[BreadcrumbContext.KEY]
            // Retrieve current breadcrumbs, or fall back to the tag when none are available.
            val context = breadcrumbs?.breadcrumbs?.joinToString(" ") ?: tag.toString()

            throw CoroutineBridge.wrapFailure(e, context)
        }
    }
}
