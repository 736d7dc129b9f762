/*
 * Holds SDK settings, namely disabled log names, replay-detection settings and a debug-logging
 * flag, serialized by SettingsSerializer. The companion lists one child serializer per field in
 * declaration order. writeSelf encodes the fields as elements 0, 1 and 2 in that same order. Those
 * indexes must stay aligned with the descriptor and with childSerializers.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = SettingsSerializer::class)
data class SdkSettings(
    val disabledLogs: List<String>,
    val replayDetection: ReplayDetection,
    val sdkDebugLoggingStateEnabled: Boolean
) {
    companion object {
        val childSerializers: Array<KSerializer<*>> =
            arrayOf(ListSerializer(String.serializer()), ReplayDetectionSerializer, Boolean.serializer())

        fun writeSelf(self: SdkSettings, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, ListSerializer(String.serializer()), self.disabledLogs)
            output.encodeSerializableElement(desc, 1, ReplayDetectionSerializer, self.replayDetection)
            // The flag is written with encodeBooleanElement directly rather than through
            // childSerializers.
            output.encodeBooleanElement(desc, 2, self.sdkDebugLoggingStateEnabled)
        }
    }

    /**
     * The printed label is "Settings", not the class name.
     */
    override fun toString(): String =
        "Settings(disabledLogs=$disabledLogs, replayDetection=$replayDetection, sdkDebugLoggingStateEnabled=$sdkDebugLoggingStateEnabled)"
}
