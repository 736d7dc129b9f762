/*
 * Converts ClientInfo to and from a two-element structure whose fields are "type" and "version".
 * Decoding reads both fields either in declared order or by looping over the indices the format
 * reports, and records which ones arrived in a bitmask passed to the ClientInfo constructor.
 * Encoding hands the field writes to ClientInfo.writeSelf, bracketed by beginStructure and
 * endStructure.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SigFileRequestDataSerializer : GeneratedSerializer<ClientInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.SigFileRequest.Data", this, 2).apply {
            addElement("type", false)
            addElement("version", false)
    }

    /**
     * The order follows the element indices: a non-null String for "type" at 0 and a nullable
     * String for "version" at 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): ClientInfo {
        val decoderInstance: CompositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var version: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // When the format promises declared order, both elements are read without indices and the
        // mask is set to 3, meaning bits 0 and 1.
        if (decoderInstance.decodeSequentially()) {
            id = decoderInstance.decodeStringElement(descriptor, 0)
            version = decoderInstance.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            seen = 3
        } else {
            var keepLooping = true
            while (keepLooping) {
                // Each element that is read sets its own bit, so for input that holds only "type",
                // seen ends as 1.
                when (val index = decoderInstance.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> keepLooping = false
                    0 -> {
                        id = decoderInstance.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        version = decoderInstance.decodeNullableSerializableElement(descriptor, 1, StringSerializer, version)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This closes the beginStructure call above and runs only after every element has been
        // consumed.
        decoderInstance.endStructure(descriptor)
        return ClientInfo(seen, id, version, null)
    }

    override fun serialize(encoder: Encoder, value: ClientInfo) {
        val encoderInstance: CompositeEncoder = encoder.beginStructure(descriptor)
        ClientInfo.writeSelf(value, encoderInstance, descriptor)
        encoderInstance.endStructure(descriptor)
    }
}
