/*
 * A two-state suspend lambda that hands its captured timeout and block to
 * CoroutineBridge.withDefaultContext, passing itself as the continuation. On first entry, at label
 * 0, it sets label to 1 before the call. If withDefaultContext suspends and later resumes this
 * object, invokeSuspend takes the label-1 branch and returns the resumed result or rethrows its
 * failure. If the call does not suspend, its value goes straight back to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that passes [timeoutMs] and [block] on to [CoroutineBridge.withDefaultContext].
 */
internal class ScopedBlockLambda(
    private val timeoutMs: Int,
    private val block: (CoroutineScope, Continuation<String>) -> Any?,
    completion: Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    (Any?, Any?) -> Any? {

    private var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> result.throwOnFailure()
            // This branch is a resume after withDefaultContext suspended: the result is the final
            // value, or getOrThrow rethrows its failure.
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // label is set before the call so that a resume through this continuation lands in branch
        // 1 rather than running branch 0 again.
        label = 1
        // The cast narrows the block's return type to String? without a runtime check.
        return CoroutineBridge.withDefaultContext(
            timeoutMs,
            block as (CoroutineScope, Continuation<String>) -> String?,
            this
        )
    }

    /**
     * The scope is ignored by create; only timeoutMs and block carry over to the new instance.
     */
    fun runInScope(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        (create(scope, continuation) as ScopedBlockLambda).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ScopedBlockLambda(timeoutMs, block, completion as Continuation<Any?>) as Continuation<Unit>

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        runInScope(p1 as CoroutineScope, p2 as Continuation<Any?>)
}
