/*
 * A kotlinx.serialization serializer for EncryptedPayload2 with three required elements: a string
 * encryptedBody, a header handled by PayloadHeaderSerializer and integrity data handled by
 * IntegrityPayloadSerializer. deserialize reads elements either in order or by index until
 * DECODE_DONE. It builds the object only if all three elements were seen. serialize opens a
 * structure and leaves the writing of elements to EncryptedPayload2.write.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PayloadSerializer : GeneratedSerializer<EncryptedPayload2> {

    /**
     * The order in which elements are added fixes the indices 0, 1 and 2 that both decode paths
     * below rely on.
     */
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.Payload", this, 3)
        // false marks each element as required, so an absent one fails decoding instead of falling
        // back to a default.
        serialDescriptor.addElement("encryptedBody", false)
        serialDescriptor.addElement("header", false)
        serialDescriptor.addElement("integrity", false)
        serialDescriptor
    }

    /**
     * The array order follows the descriptor indices: string, header, integrity.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), PayloadHeaderSerializer, IntegrityPayloadSerializer)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): EncryptedPayload2 {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var encryptedBody: String? = null
        var header: Header? = null
        var integrity: IntegrityInfo? = null
        // Formats that promise element order take this path and read each element exactly once, by
        // index.
        if (composite.decodeSequentially()) {
            encryptedBody = composite.decodeStringElement(descriptor, 0)
            header = composite.decodeSerializableElement(descriptor, 1, PayloadHeaderSerializer, null)
            integrity = composite.decodeSerializableElement(descriptor, 2, IntegrityPayloadSerializer, null)
        } else {
            var loop = true
            while (loop) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    // If a key appears twice, the later value overwrites the earlier one.
                    0 -> encryptedBody = composite.decodeStringElement(descriptor, 0)
                    // The header decoded so far is passed as the old value, so a repeated header
                    // key is decoded with the earlier one available.
                    1 -> header = composite.decodeSerializableElement(descriptor, 1, PayloadHeaderSerializer, header)
                    2 -> integrity = composite.decodeSerializableElement(descriptor, 2, IntegrityPayloadSerializer, integrity)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the null checks, so a missing field is reported only
        // after the whole input object has been read.
        composite.endStructure(descriptor)
        // A null here means the key never appeared. For example, input holding only encryptedBody
        // and header throws MissingFieldException naming integrity.
        return EncryptedPayload2(
            encryptedBody = encryptedBody ?: throw MissingFieldException(listOf("encryptedBody"), descriptor.serialName),
            header = header ?: throw MissingFieldException(listOf("header"), descriptor.serialName),
            integrity = integrity ?: throw MissingFieldException(listOf("integrity"), descriptor.serialName)
        )
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: EncryptedPayload2) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        EncryptedPayload2.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
