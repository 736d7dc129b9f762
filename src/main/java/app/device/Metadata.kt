package app.device

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val appId: String?,
    val buildProtection: String,
    val emulatorScore: Int,
    val emulatorName: String?,
    val sdkVersion: String,
    val inauthenticateSdkVersion: String,
    val pid: List<NameValuePair>,
    val deviceInfo: List<NameValuePair>,
    val transactionId: String?,
    val instructionSetImpact: DisabledLogsConfig?,
    val localLogConfig: List<String>?,
    val apiStats: List<NameValuePair>?
) {
    /**
     * The empty companion gives the serialization plugin a place to expose Metadata.serializer().
     */
    companion object {}
}
