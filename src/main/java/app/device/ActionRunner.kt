/*
 * Runs one root check by handing a RootCheckLambda, built from the detector and both flags, to the
 * evaluation runner.
 */
package app.device

object ActionRunner {

    suspend fun run(
        rootDetector: RootDetector,
        evaluationRunner: EvaluationRunner,
        addSystemDetections: Boolean,
        deviceRoot: Boolean
    ) {
        evaluationRunner.evaluate(
            RootCheckLambda(
                useFirst = deviceRoot,
                checker = rootDetector,
                flag = addSystemDetections
            )
        )
    }
}
