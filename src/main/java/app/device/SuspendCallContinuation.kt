package app.device

/** Continuation that records the resumed result and re-enters [RootDetector.checkRoot]. */
private class SuspendCallContinuation(
    private val detector: RootDetector,
) {
    private var result: Any? = null

    /** Stores the result of the previous call and tail-calls the suspend function. */
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Every resume calls checkRoot with the same null and 0L arguments.
        return detector.checkRoot(null, 0L, null)
    }
}
