package app.device

/**
 * Collects the device access log: one object per biometric result that [biometrics] recorded.
 */
class BiometricDataCollector(
    private val biometrics: BiometricAuthenticator,
    evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.deviceAccessLogs, evaluator) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        val info = biometrics.getCrypto()
        for (result in info.recordedResults) {
            runner.evaluate { FingerprintStatusSync(result, info).runChecks(this) }
        }
    }
}
