package app.device

// Display value blocks DisplayInfoCollector constructs.

internal class WidthSuspend(private val displayInfo: DisplayInfo) : suspend () -> Int {
    override suspend fun invoke(): Int = displayInfo.metrics.widthPixels
}

/** The device's thermal status (API 29). */
internal class ThermalStatusLambda(private val powerManager: android.os.PowerManager) : suspend () -> Int {
    override suspend fun invoke(): Int = powerManager.currentThermalStatus
}
