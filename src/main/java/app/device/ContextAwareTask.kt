/*
 * An evaluated task bound to an application Context and run in AppRuntime.appScope; evaluation
 * hands the runner a collect reference from a DeviceInfoCollector2 built over this task.
 */
package app.device

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ContextAwareTask(
    internal val appContext: Context,
    evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.appScope, evaluator) {

    override suspend fun evaluate(tq: EvaluationRunner) {
        val constraint = DeviceInfoCollector2(this)::collect
        tq.evaluate(constraint)
    }

    /**
     * Remainders other than 4 go to EvaluatedTask; 4 expects the runner and a continuation in os
     * and starts evaluate on them.
     */
    override fun dispatchEntry(i: Int, vararg os: Any?): Any? {
        val i1 = i % (DispatchKeys.getKey() xor 0x316c1988)
        if (i1 != 4) {
            return super.dispatchEntry(i1, *os)
        }
        val tq = os[0] as EvaluationRunner
        val continuation = os[1] as Continuation<Unit>
        // Runs evaluate() on the given continuation; yields COROUTINE_SUSPENDED or Unit
        return suspend { evaluate(tq) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
