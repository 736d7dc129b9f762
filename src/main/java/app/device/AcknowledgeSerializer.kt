/*
 * Converts AcknowledgeInAuthenticateMessage to and from a structure with one required element,
 * "data", whose value goes through AcknowledgeDataSerializer. Decoding opens the structure, reads
 * the element either in fixed order or by index, closes the structure and only then builds the
 * message. Encoding hands the field writing to the message's writeSelf between opening and closing
 * the structure.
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

object AcknowledgeSerializer : GeneratedSerializer<AcknowledgeInAuthenticateMessage> {
    private val serialDescriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("acknowledge_inauthenticate_message", this, 1).apply {
            addElement("data", isOptional = false)
        }

    override val descriptor: SerialDescriptor
        get() = serialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(AcknowledgeDataSerializer)

    override fun deserialize(decoder: Decoder): AcknowledgeInAuthenticateMessage {
        val dec = decoder.beginStructure(descriptor)
        var dataField: ConfirmationData2? = null

        // Formats that promise declared element order let index 0 be read directly, without asking
        // the decoder which element comes next.
        if (dec.decodeSequentially()) {
            dataField = dec.decodeSerializableElement(descriptor, 0, AcknowledgeDataSerializer)
        } else {
            while (true) {
                when (val idx = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Passing the earlier value lets a repeated "data" key be read against what
                    // was already decoded; any index other than 0 is rejected.
                    0 -> dataField = dec.decodeSerializableElement(descriptor, 0, AcknowledgeDataSerializer, dataField)
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        dec.endStructure(descriptor)
        // If "data" never appears, decoding fails with MissingFieldException.
        return AcknowledgeInAuthenticateMessage(dataField.orMissing("data", descriptor))
    }

    override fun serialize(encoder: Encoder, value: AcknowledgeInAuthenticateMessage) {
        val enc = encoder.beginStructure(descriptor)
        AcknowledgeInAuthenticateMessage.writeSelf(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
