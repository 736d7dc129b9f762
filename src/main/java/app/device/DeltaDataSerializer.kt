/*
 * Reads and writes VersionedData as a three-element structure: type and from_version are required
 * strings, and to_version is an optional, nullable string. Decoding either reads all elements in
 * order, when the decoder allows sequential decoding, or loops over element indices and records
 * each element it finds in a bit mask. That mask is then checked for both required fields and
 * chooses which VersionedData constructor to call. Encoding hands the element writes to
 * VersionedData.write between beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DeltaDataSerializer : GeneratedSerializer<VersionedData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.DeltaRequest.Data", this, 3).apply {
            addElement("type", false)
            addElement("from_version", false)
            addElement("to_version", true)
        }

    /**
     * The order matches the element indices 0 to 2, and only the third serializer accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): VersionedData {
        val beginStructure = decoder.beginStructure(descriptor)
        var type: String? = null
        var fromVersion: String? = null
        var toVersion: String? = null
        // Bit mask of the elements that were present in the input
        var seen: Int

        if (beginStructure.decodeSequentially()) {
            type = beginStructure.decodeStringElement(descriptor, 0)
            fromVersion = beginStructure.decodeStringElement(descriptor, 1)
            toVersion = beginStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), toVersion)
            // Sequential decoding reads every element, so all three bits are set (1 or 2 or 4 =
            // 7).
            seen = 7
        } else {
            seen = 0
            var decodeElementIndex = true
            while (decodeElementIndex) {
                when (val elementIndex = beginStructure.decodeElementIndex(descriptor)) {
                    -1 -> decodeElementIndex = false
                    0 -> {
                        type = beginStructure.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        fromVersion = beginStructure.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        toVersion = beginStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), toVersion)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // Called only after the loop ends, so every element has been consumed.
        beginStructure.endStructure(descriptor)
        // Bits 1 and 2 are required; input holding only type gives seen = 1, and 1 and 3 = 1, so
        // the exception reports from_version as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // When to_version was absent (seen = 3), the two-argument constructor is used, so its
        // default applies instead of an explicit null.
        return if ((seen and 4) != 0) {
            VersionedData(type!!, fromVersion!!, toVersion)
        } else {
            VersionedData(type!!, fromVersion!!)
        }
    }

    override fun serialize(encoder: Encoder, value: VersionedData) {
        val beginStructure = encoder.beginStructure(descriptor)
        VersionedData.write(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
