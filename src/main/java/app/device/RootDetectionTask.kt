/*
 * Task of the rootDetection type whose evaluation passes the held detector and runner to
 * ActionRunner.run with flags false and true.
 */
package app.device

class RootDetectionTask(rootDetection: RootDetector, evaluator: ConstraintEvaluator)
    : EvaluatedTask(TaskTypes.rootDetection(), evaluator) {
    private val rootDetection = rootDetection

    override suspend fun evaluate(runner: EvaluationRunner) {
        ActionRunner.run(rootDetection, runner, false, true)
    }
}
