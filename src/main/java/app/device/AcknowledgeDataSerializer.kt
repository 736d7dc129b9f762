/*
 * Serializes ConfirmationData2 as a structure with three elements in a fixed order: a nullable
 * confirmationId, a required response string and a nullable eventId. Both serialize and
 * deserialize delegate to writeData and readData. writeData opens a structure and has
 * ConfirmationData2.write fill in the elements. readData reads the elements either in order or by
 * index, and records which ones appeared in a bit mask that it passes to the constructor.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AcknowledgeDataSerializer : GeneratedSerializer<ConfirmationData2> {
    /**
     * Element indexes 0, 1 and 2 here must match the order in childSerializers and the indexes
     * used in readData.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.AcknowledgeInAuthenticateMessage.Data", this, 3).apply {
            addElement("confirmationId", isOptional = false)
            addElement("response", isOptional = false)
            addElement("eventId", isOptional = false)
        }

    /**
     * Same index order as the descriptor; response is the only element without a nullable
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
        String.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: ConfirmationData2) {
        writeData(encoder, value)
    }

    override fun deserialize(decoder: Decoder): ConfirmationData2 {
        return readData(decoder)
    }

    fun writeData(encoder: Encoder, value: ConfirmationData2) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        ConfirmationData2.write(value, output, serialDesc)
        output.endStructure(serialDesc)
    }

    fun readData(decoder: Decoder): ConfirmationData2 {
        val serialDesc = descriptor
        val dec = decoder.beginStructure(serialDesc)
        // Bit mask of the elements that were read
        var seen = 0
        var confirmationId: String? = null
        var response: String? = null
        var eventId: String? = null

        // In sequential mode all three elements arrive in order, so every bit is set: 1 | 2 | 4 =
        // 7.
        if (dec.decodeSequentially()) {
            confirmationId = dec.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), null)
            response = dec.decodeStringElement(serialDesc, 1)
            eventId = dec.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), null)
            seen = 7
        } else {
            var cont = true
            while (cont) {
                // Each element sets its own bit, so reading only response and eventId leaves seen
                // = 2 | 4 = 6; any other index throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> cont = false
                    0 -> {
                        // The value read so far is passed as the previous value for this element.
                        confirmationId = dec.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), confirmationId)
                        seen = seen or 1
                    }
                    1 -> {
                        response = dec.decodeStringElement(serialDesc, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        eventId = dec.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), eventId)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Called only after the loop reaches DECODE_DONE or the sequential reads finish.
        dec.endStructure(serialDesc)
        // The constructor receives the mask alongside the three values, with null as the last
        // argument.
        return ConfirmationData2(seen, confirmationId, response, eventId, null)
    }
}
