/*
 * Converts ConfirmationData to and from a structure of three required strings: type,
 * confirmationId and message. Encoding hands the fields to ConfirmationData's own write method.
 * Decoding reads the strings in fixed or keyed order, tracks the ones present in a bit mask, and
 * passes the mask and the values to the constructor.
 */
package app.device

import com.belnevio.sse.models.ConfirmationData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ConfirmationDataSerializer : GeneratedSerializer<ConfirmationData> {
    /**
     * All three elements are non-optional; indices 0, 1 and 2 follow the addElement order and
     * match the branches and bits in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ConfirmationData", this, 3).apply {
            addElement("type", false)
            addElement("confirmationId", false)
            addElement("message", false)
        }

    override fun serialize(encoder: Encoder, value: ConfirmationData) = with(encoder) {
        beginStructure(descriptor).let {
            ConfirmationData.`write$Self`(value, it, descriptor)
            it.endStructure(descriptor)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): ConfirmationData {
        var type: String? = null
        var confirmationId: String? = null
        var message: String? = null
        // Bit mask of the elements that were present in the input
        var seen = 0

        val c = decoder.beginStructure(descriptor)

        // In sequential mode the three strings are read in index order, and seen becomes 7, binary
        // 111.
        if (c.decodeSequentially()) {
            type = c.decodeStringElement(descriptor, 0)
            confirmationId = c.decodeStringElement(descriptor, 1)
            message = c.decodeStringElement(descriptor, 2)
            seen = 7
        } else {
            // Keyed mode accepts the elements in any order. A missing element leaves its variable
            // null and its bit clear; for example, no message gives seen = 3. Any other index
            // throws UnknownFieldException.
            loop@ while (true) {
                when (val i = c.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        type = c.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        confirmationId = c.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        message = c.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        c.endStructure(descriptor)
        // The arguments are the mask, the three values in index order, then null.
        return ConfirmationData(seen, type, confirmationId, message, null)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())
}
