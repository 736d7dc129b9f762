package app.device

internal class XdpiReader(
    private val source: DisplayInfo
) {
    /**
     * Reads the current metrics on each call, so the result is never cached here.
     */
    suspend fun fetchXdpi(): Float {
        val metrics = source.metrics
        return metrics.xdpi
    }
}
