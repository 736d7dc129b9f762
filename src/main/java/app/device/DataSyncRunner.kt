package app.device

import android.content.Context

class DataSyncRunner(
    private val appContext: Context,
    private val dataManager: DataHub,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(Environment2.taskKey(), evaluator) {
    override suspend fun evaluate(taskRunner: EvaluationRunner) {
        // Throws if the fetched result holds no display list under displayInfoKey. One collector
        // runs for each display, in list order.
        for (display: DisplayInfo in dataManager.fetchAll(listOf(DataKeys.displayInfoKey)).getOrThrow<List<DisplayInfo>>(
            DataKeys.displayInfoKey
        )) {
            taskRunner.evaluate(DisplayInfoCollector(display, this)::collectDisplay)
        }
    }

    companion object {
        // Accessor for the private application context.
        internal fun appContextOf(down: DataSyncRunner): Context = down.appContext
    }
}
