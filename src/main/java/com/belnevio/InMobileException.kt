/*
 * An exception that carries an ErrorCode and an optional methodCode. Its message is the
 * constructor text, except for UNKNOWN, which gives "Unknown Error." followed by debugMessage with
 * runtime, device and code details.
 */
package com.belnevio

open class InMobileException(
    message: String,
    val code: ErrorCode = ErrorCode.UNKNOWN,
    cause: Throwable? = null
) : Exception(message, cause) {

    enum class ErrorCode(val value: Int) {
        UNKNOWN(100),
        FAILED(101),
        INVALID_CONFIG(102),
        INVALID_PARAMETER(103),
        SERVER_ERROR(104),
        INVALID_RESPONSE(105),
        NETWORKING(106)
    }

    /**
     * Keeps the constructor text, because the message override would otherwise have no way to
     * return it.
     */
    private val rawMessage = message
    var methodCode: String? = null

    override val message: String
        get() = if (code == ErrorCode.UNKNOWN) { "Unknown Error. $debugMessage" } else { rawMessage }

    val deviceDescription: String
        @Deprecated("Use the debugMessage property instead", ReplaceWith("this.debugMessage"))
        get() {
            val manufacturer = android.os.Build.MANUFACTURER
            val model = android.os.Build.MODEL
            val androidOS = android.os.Build.VERSION.SDK_INT
            val runtimeVersion = InMobileVersion.inMobileRuntimeVersionName
            return "\"InMobileSDK\": $runtimeVersion, \"manufacturer\": \"$manufacturer\", \"model\": \"$model\", \"androidOS\": \"$androidOS\""
        }

    val debugMessage: String
        get() {
            // Reads Throwable's own message, not the override, so building this string never
            // recurses through message for UNKNOWN codes.
            val originalMessage = super.message
            // If reading the version or build fields throws, the result falls back to the plain
            // message, then to a placeholder. For FAILED with methodCode "X", the trace ends
            // "Error Trace: 101 X".
            val contextualMessage = runCatching {
                val inMobileRuntimeVersionName = InMobileVersion.inMobileRuntimeVersionName
                val androidOS = android.os.Build.VERSION.SDK_INT
                val manufacturer = android.os.Build.MANUFACTURER
                val model = android.os.Build.MODEL
                return@runCatching "$inMobileRuntimeVersionName OS Version: $androidOS - $manufacturer $model - Message: $originalMessage - Error Trace: ${code.value} ${methodCode ?: ""}"
            }.getOrNull() ?: originalMessage ?: "(No message available)"
            return contextualMessage
        }
}
