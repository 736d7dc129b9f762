@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda that calls MobileSecurityClient.createGdisEntry with false and returns its
 * result.
 */
internal class RefreshCoroutine(
    private val `$repository`: MobileSecurityClient,
    completion: Continuation<RefreshCoroutine?>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    private var label = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // Label 0 is the first run. Label 1 is the resume after createGdisEntry suspended, and
        // its outcome arrives in $result.
        when (label) {
            0 -> {
                `$result`.getOrThrow()
                label = 1
                // Label is set to 1 before the call, so a resume after suspension takes the result
                // branch.
                return suspend { `$repository`.createGdisEntry(false) }.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>)
            }
            1 -> {
                return `$result`.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RefreshCoroutine(`$repository`, completion as Continuation<RefreshCoroutine?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as RefreshCoroutine?)!!.invokeSuspend(Result.success(Unit))
    }
}
