/*
 * Evaluated data-sync task; evaluating it gives the runner a SensorPollJob's sensor polling over
 * this task.
 */
package app.device

class DataSyncTask(
    internal val dataManager: HealthReporter,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(AppRuntime.dataSyncTaskType(), evaluator) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        runner.evaluate(SensorPollJob(this)::startSensorPolls)
    }
}
