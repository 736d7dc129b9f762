/*
 * Holds the application context and, when evaluated, passes itself to a NetworkStatsCollector run
 * through the given runner.
 */
package app.device

import android.content.Context

class ContextHolder(
    internal val appContext: Context,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(AppRuntime.logId, evaluator) {

    override suspend fun evaluate(tq: EvaluationRunner) {
        tq.evaluate(NetworkStatsCollector(this))
    }
}
