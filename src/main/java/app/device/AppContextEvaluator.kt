package app.device

import android.content.Context

/** Evaluated task that runs with the application context. */
class AppContextEvaluator(internal val appContext: Context, evaluator: ConstraintEvaluator) :
    EvaluatedTask(DispatchKeys.appContextKey, evaluator) {
    /**
     * Only the battery-state collector runs under the app context key.
     */
    override suspend fun evaluate(runner: EvaluationRunner) {
        runner.evaluate(BatteryStateCollector(this)::collect)
    }
}
