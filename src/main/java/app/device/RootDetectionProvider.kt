/*
 * Runs the root detector as an evaluated task through ActionRunner, with fixed flags true and
 * false.
 */
package app.device

class RootDetectionProvider(
    private val rootDetection: RootDetector,
    evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.rootDetection(), evaluator) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        ActionRunner.run(rootDetection, runner, true, false)
    }
}
