@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda that passes the captured collection and string to fetchSelectionData and returns
 * its result.
 */
internal class BatchLookupCoroutine(
    private val `$repository`: ApiClient,
    private val `$script`: Collection<String>,
    private val `$seq`: String,
    completion: Continuation<BatchLookupCoroutine?>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    private var label = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (label) {
            0 -> {
                `$result`.getOrThrow()
                label = 1
                // Label is set to 1 before the call, so a resume after suspension returns the
                // delivered result.
                return suspend { `$repository`.fetchSelectionData(`$script`, `$seq`) }.startCoroutineUninterceptedOrReturn(this as Continuation<Any>)
            }
            1 -> {
                return `$result`.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Builds a fresh instance with the same captured values, so each invocation starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return BatchLookupCoroutine(`$repository`, `$script`, `$seq`, completion as Continuation<BatchLookupCoroutine?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as BatchLookupCoroutine?)!!.invokeSuspend(Result.success(Unit))
    }
}
