/*
 * Runs root detection as an evaluated task under the ROOT_DETECTION task id, handing the
 * evaluation runner to the detector.
 */
package app.device

import kotlin.coroutines.Continuation

/**
 * Performs root check
 */
internal class RootCheckJob(
    private val rootDetection: RootDetector,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(AppRuntime.ROOT_DETECTION.taskId(), evaluator) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        rootDetection.run(runner, false, false)
    }
}
