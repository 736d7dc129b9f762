/*
 * Converts SdkSettings to and from a three-element structure holding the disabled logs, the replay
 * detection setting and a debug-logging flag. The descriptor fixes the element names at indices 0
 * to 2, childSerializers lists one serializer per index in that same order, and deserialize reads
 * by those indices. Encoding is delegated to SdkSettings.writeSelf between beginStructure and
 * endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SettingsSerializer : GeneratedSerializer<SdkSettings> {

    /**
     * Indices follow addElement order, so disabled_logs is 0 and the debug flag is 2;
     * childSerializers and the when branches in deserialize must keep this order.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ServerInstructionSet.Settings", this, 3).apply {
            addElement("disabled_logs", false)
            addElement("replay_detection", false)
            addElement("sdk_debug_logging_state_enabled", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SdkSettings.childSerializers[0],
        ReplayDetectionSerializer,
        Boolean.serializer()
    )

    override fun deserialize(decoder: Decoder): SdkSettings {
        val decoder1 = decoder.beginStructure(descriptor)
        val members = SdkSettings.childSerializers
        var list: List<String>? = null
        var g: ReplayDetection? = null
        var loggingEnabled = false
        // The sequential path runs only when the decoder reports that elements arrive in
        // declaration order, so each index is read once with no previous value.
        if (decoder1.decodeSequentially()) {
            list = decoder1.decodeSerializableElement(descriptor, 0, members[0] as KSerializer<List<String>>, null)
            g = decoder1.decodeSerializableElement(descriptor, 1, ReplayDetectionSerializer, null)
            loggingEnabled = decoder1.decodeBooleanElement(descriptor, 2)
        } else while (true) {
            // Elements may arrive in any order; -1 marks the end of the structure
            val element = decoder1.decodeElementIndex(descriptor)
            if (element == -1) break
            when (element) {
                // A repeated key hands the value decoded earlier to the serializer as
                // previousValue instead of null.
                0 -> list = decoder1.decodeSerializableElement(descriptor, 0, members[0] as KSerializer<List<String>>, list)
                1 -> g = decoder1.decodeSerializableElement(descriptor, 1, ReplayDetectionSerializer, g)
                2 -> loggingEnabled = decoder1.decodeBooleanElement(descriptor, 2)
                else -> throw UnknownFieldException(element)
            }
        }
        decoder1.endStructure(descriptor)
        // If disabled_logs or replay_detection never appeared, its variable stays null and !!
        // throws a NullPointerException, while a missing logging flag stays false.
        return SdkSettings(list!!, g!!, loggingEnabled)
    }

    override fun serialize(encoder: Encoder, value: SdkSettings) {
        val encoder1 = encoder.beginStructure(descriptor)
        // writeSelf writes the elements into the structure encoder, which must be closed
        // afterwards by endStructure.
        SdkSettings.writeSelf(value, encoder1, descriptor)
        encoder1.endStructure(descriptor)
    }
}
