package app.device

internal class CollectorContinuation(val collector: DeviceInfoCollector) {
    // Re-enters evaluate() when the suspended call resumes
    suspend fun resume(context: Any?): Any? {
        // The resume value is ignored, and evaluation re-runs with a null argument.
        return collector.evaluate(context as EvaluationRunner)
    }
}
