package app.device

internal class SuspendCallContinuation3(private val collector: LogConfigManager) {
    // Re-enters collectLogs() when the suspended call resumes
    suspend fun resume(context: Any?): Any? {
        // The resume value is ignored, and collection restarts with no names and false.
        return collector.collectLogs(emptyList(), false)
    }
}
