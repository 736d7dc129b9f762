package app.device

import kotlinx.serialization.Serializable

@Serializable
data class SdkSettings(
    val disabledLogs: List<String>,
    val replayDetection: ReplayDetection,
    val sdkDebugLoggingStateEnabled: Boolean
) {
    /**
     * toString uses the label "Settings"; add any new field here as well.
     */
    override fun toString(): String =
        "Settings(disabledLogs=$disabledLogs, replayDetection=$replayDetection, sdkDebugLoggingStateEnabled=$sdkDebugLoggingStateEnabled)"
}
