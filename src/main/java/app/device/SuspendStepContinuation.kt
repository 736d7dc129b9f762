/*
 * Continuation for DeferredCollector.awaitAllNonNull that keeps the resume state, three saved
 * values and the last result, then re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendStepContinuation(
    private val owner: DeferredCollector<*>,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {

    /**
     * Resume label, whose top bit marks a resumption.
     */
    public var state: Int = 0
    public var spillA: Any? = null
    public var spillB: Any? = null
    public var spillC: Any? = null
    public var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the Result wrapper, not its unwrapped value.
        this.result = result
        // Flag the call as a resumption so the owner continues from the saved state.
        state = state or Int.MIN_VALUE
        // Casts the method reference to take this continuation as its only argument.
        return (owner::awaitAllNonNull as (Continuation<Any?>) -> Any?)(this)
    }
}
