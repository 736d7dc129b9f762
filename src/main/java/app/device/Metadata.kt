/*
 * Defines a serializable record of device and SDK fields, plus hand-written parts of its
 * kotlinx.serialization support. The annotation names MetadataSerializer as its serializer. The
 * companion supplies the per-element child serializers and a write routine that emits all twelve
 * properties at fixed indices 0 to 11. The internal constructor turns loosely typed values into a
 * Metadata. Property order, childSerializers order and write indices line up one to one, so
 * reordering any one of them alone would put values under the wrong element.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = MetadataSerializer::class)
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
     * This constructor accepts nullable strings and star-projected lists and narrows them. The !!
     * on buildProtection, sdkVersion and inauthenticateSdkVersion throws NullPointerException if
     * any of them is null. The list casts are unchecked because of erasure, so a list holding
     * other element types fails only later, when an element is read.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    internal constructor(
        seen: Int, appId: String?, buildProtection: String?, emulatorScore: Int, emulatorName: String?, sdkVersion: String?,
        inauthenticateSdkVersion: String?, pid: List<*>?, deviceInfo: List<*>?, transactionId: String?,
        instructionSetImpact: DisabledLogsConfig?, localLogConfig: List<String>?, apiStats: List<*>?, marker: Any?,
    ) : this(appId, buildProtection!!, emulatorScore, emulatorName, sdkVersion!!, inauthenticateSdkVersion!!,
        pid as List<NameValuePair>, deviceInfo as List<NameValuePair>, transactionId, instructionSetImpact, localLogConfig,
        apiStats as List<NameValuePair>?)

    companion object {
        // Entries follow property order; for example, index 2 is Int.serializer() for
        // emulatorScore. The cast to KSerializer<Any> is unchecked.
        @Suppress("UNCHECKED_CAST")
        val childSerializers: Array<KSerializer<Any>> = arrayOf<KSerializer<*>>(
            String.serializer().nullable, String.serializer(), Int.serializer(), String.serializer().nullable,
            String.serializer(), String.serializer(), ListSerializer(NameValuePairSerializer), ListSerializer(NameValuePairSerializer),
            String.serializer().nullable, DisabledLogsConfigSerializer.nullable, ListSerializer(String.serializer()),
            ListSerializer(NameValuePairSerializer),
        ) as Array<KSerializer<Any>>

        // Every element is written, nulls included, so the encoder sees all twelve indices.
        // Nullable properties go through encodeNullableSerializableElement, while buildProtection,
        // emulatorScore and the two version strings use the primitive element calls.
        @Suppress("UNCHECKED_CAST")
        fun write(self: Metadata, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeNullableSerializableElement(desc, 0, String.serializer(), self.appId)
            output.encodeStringElement(desc, 1, self.buildProtection)
            output.encodeIntElement(desc, 2, self.emulatorScore)
            output.encodeNullableSerializableElement(desc, 3, String.serializer(), self.emulatorName)
            output.encodeStringElement(desc, 4, self.sdkVersion)
            output.encodeStringElement(desc, 5, self.inauthenticateSdkVersion)
            output.encodeSerializableElement(desc, 6, ListSerializer(NameValuePairSerializer), self.pid)
            output.encodeSerializableElement(desc, 7, ListSerializer(NameValuePairSerializer), self.deviceInfo)
            output.encodeNullableSerializableElement(desc, 8, String.serializer(), self.transactionId)
            output.encodeNullableSerializableElement(desc, 9, DisabledLogsConfigSerializer, self.instructionSetImpact)
            output.encodeNullableSerializableElement(desc, 10, ListSerializer(String.serializer()), self.localLogConfig)
            output.encodeNullableSerializableElement(desc, 11, ListSerializer(NameValuePairSerializer), self.apiStats)
        }
    }
}
