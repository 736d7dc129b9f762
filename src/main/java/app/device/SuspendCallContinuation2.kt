/*
 * Keeps the suspended state of owner's evaluate call. Each resume records the incoming result,
 * marks label and calls evaluate again with a null first argument and this object as its
 * continuation.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendCallContinuation2(
    private val owner: EvaluationRunner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var temp: Any? = null
    var payload: Any? = null
    var input: Any? = null
    var state: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.input = value
        // Sets label's sign bit and keeps its low bits, which flags this as a resume with this
        // continuation.
        this.label = this.label or Integer.MIN_VALUE
        // The cast lets the suspend reference be called directly with an explicit continuation.
        // Whatever evaluate returns is handed back to the resumer.
        return (owner::evaluate as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
