/*
 * Converts AntiReplay2 values to and from a structure of two required string elements, messageId
 * at index 0 and time at index 1. Decoding records each element it reads as a bit in a mask and
 * fails unless both bits are set. Encoding hands element writing to AntiReplay2.writeSelf between
 * beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object AntiReplaySerializer : GeneratedSerializer<AntiReplay2> {
    /**
     * Both elements are added with optional set to false, so the decoder treats each as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.HeaderData.AntiReplay", this, 2).apply {
        addElement("messageId", false)
        addElement("time", false)
    }

    /**
     * The order must match the element indices: index 0 and index 1 are both plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): AntiReplay2 {
        // Bit i is set once element i has been read
        var bitMask = 0
        var messageId: String? = null
        var time: String? = null
        decoder.beginStructure(descriptor).run {
            // In sequential mode the format supplies every element in index order, so both are
            // read directly and the mask is set to 0x3 at once.
            if (decodeSequentially()) {
                messageId = decodeStringElement(descriptor, 0)
                time = decodeStringElement(descriptor, 1)
                bitMask = 0x3
            }
            else {
                var keepGoing = true
                while (keepGoing) {
                    // In this mode elements can arrive in any order, and any index other than 0 or
                    // 1 is rejected.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> keepGoing = false
                        0 -> {
                            messageId = decodeStringElement(descriptor, 0)
                            bitMask = bitMask or 0x1
                        }
                        1 -> {
                            time = decodeStringElement(descriptor, 1)
                            bitMask = bitMask or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }
        // If time never arrived, the mask is 0x1 rather than 0x3, and the exception is built from
        // the descriptor's element names.
        if (bitMask != 0x3) throwMissingFieldException(bitMask, 0x3, descriptor)
        return AntiReplay2(bitMask,messageId, time, null)
    }

    override fun serialize(encoder: Encoder, value: AntiReplay2) {
        encoder.beginStructure(descriptor).run {
            AntiReplay2.writeSelf(value, this, descriptor)
            endStructure(descriptor)
        }
    }
}
