/*
 * Continuation that resumes the owner's evaluate state machine after a suspension, keeping the
 * result, a state label and three saved locals.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerResumeContinuation(private val owner: NetworkInfoCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    // locals saved by the owner's state machine across suspensions
    var spill0: Any? = null
    var spill1: Any? = null
    var spill2: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit on label marks the next evaluate call as a resumption, and evaluate
        // is re-entered with a null runner.
        label = label or Int.MIN_VALUE
        return (owner::evaluate as (EvaluationRunner?, Continuation<Any?>) -> Any?)(null, this)
    }
}
