/*
 * Converts AntiReplay values to and from any kotlinx.serialization format as a structure of two
 * fields, a string messageId and a long messageTs. Decoding reads both fields, in a fixed order
 * when the decoder allows sequential reading and by index otherwise. It then checks a bitmask to
 * require both fields. Encoding hands the field writes to AntiReplay.write, between beginStructure
 * and endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object AntiReplaySerializer2 : GeneratedSerializer<AntiReplay> {
    /**
     * Element order fixes the indices 0 and 1 that deserialize and childSerializers rely on, and
     * both elements are added as non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.AntiReplay", this, 2).apply {
        addElement("messageId", false)
        addElement("messageTs", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, LongSerializer)

    override fun deserialize(decoder: Decoder): AntiReplay {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var messageId: String? = null
        var messageTs: Long = 0L
        // Bit 0 marks messageId as read, bit 1 marks messageTs as read
        var seen = 0
        // Sequential mode reads the elements in descriptor order without indices, so both fields
        // count as read and the mask is set to 3 at once.
        if (composite.decodeSequentially()) {
            messageId = composite.decodeStringElement(descriptor, 0)
            messageTs = composite.decodeLongElement(descriptor, 1)
            seen = 3
        } else {
            var decoding = true
            while (decoding) {
                // Index -1 ends the loop; a repeated index overwrites the earlier value and leaves
                // its bit set, so a duplicate field does not fail.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    -1 -> decoding = false
                    0 -> {
                        messageId = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        messageTs = composite.decodeLongElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Both fields are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // messageId is non-null here because bit 0 shows it was decoded; for example, input with
        // only messageTs gives seen 2, the check above throws, and this line is never reached.
        return AntiReplay(messageId!!, messageTs)
    }

    override fun serialize(encoder: Encoder, value: AntiReplay) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        AntiReplay.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
