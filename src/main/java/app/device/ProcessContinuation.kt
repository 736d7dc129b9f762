/*
 * Holds suspension state for a call into MalwareLogJob.evaluate. When resumed, it stores the
 * incoming result and re-enters evaluate, passing null and itself as the continuation.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessContinuation(private val owner: MalwareLogJob, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var value: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? = route(19342, result)

    private fun route(xref: Int, vararg args: Any?): Any? {
        return when (xref % (DispatchSeed.value() xor 0x316C1988)) {
            2 -> {
                result = args[0]
                // Sets the sign bit of label before re-entering evaluate, which can read it to
                // tell a resume from a fresh call.
                label = label or Integer.MIN_VALUE
                (owner::evaluate as (EvaluationRunner?, Continuation<Any?>) -> Any?)(null, this)
            }
            else -> {
                null
            }
        }
    }

    fun dispatch(xref: Int, vararg args: Any?): Any? = route(xref, *args)
}
