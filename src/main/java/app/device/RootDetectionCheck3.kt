/*
 * A task tagged with the root-detection type that, when evaluated, runs ActionRunner with system
 * detections and the device-root flag enabled.
 */
package app.device

class RootDetectionCheck3(
    private val rootDetection: RootDetector,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(AppRuntime.rootDetectionType(), evaluator) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        ActionRunner.run(
            rootDetector = rootDetection,
            evaluationRunner = runner,
            addSystemDetections = true,
            deviceRoot = true
        )
    }
}
