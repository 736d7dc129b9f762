/*
 * Holds the suspended state of the owner's awaitAll call: a resume label, two values kept between
 * suspensions, and the last result passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EnrollmentContinuation(
    private val owner: DeferredCollector<*>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    internal var label: Int = 0
    internal var savedFirst: Any? = null
    internal var result: Result<Any?> = Result.success(null)
    internal var savedSecond: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the owner that it is being resumed
        this.label = label or Int.MIN_VALUE
        // Re-enters awaitAll with this object as its completion and returns either its value or
        // the suspension marker.
        return suspend { owner.awaitAll() }.startCoroutineUninterceptedOrReturn(this)
    }
}
