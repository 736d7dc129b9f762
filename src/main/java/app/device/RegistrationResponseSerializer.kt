/*
 * Decodes and encodes a RegistrationResponse as a structure named registration_response with one
 * required element, data, which is read through SignatureResponseSerializer. Deserialization
 * records which elements arrived in a bit mask and passes that mask, with the decoded value, to
 * the RegistrationResponse constructor. Serialization hands field writing to the class's
 * write$Self between beginStructure and endStructure.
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

object RegistrationResponseSerializer : GeneratedSerializer<RegistrationResponse> {
    /**
     * The element count of 1 matches the single addElement call, and passing false marks data as
     * not optional.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("registration_response", this, 1).apply {
        addElement("data", false)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(app.device.SignatureResponseSerializer)

    public override fun deserialize(decoder: Decoder): RegistrationResponse {
        val dec = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were decoded
        var seen = 0
        // Stays null if the input has no data element, in which case the seen bit stays 0.
        var data: app.device.SignatureResponse? = null
        // Decoders in sequential mode give every element in descriptor order without indices, so
        // element 0 is read directly and its bit set.
        if (dec.decodeSequentially()) {
            data = dec.decodeSerializableElement(descriptor, 0, app.device.SignatureResponseSerializer, null)
            seen = 1
        } else {
            while (true) {
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // Passing the current data as the previous value means a repeated data key
                        // reaches the element serializer with the earlier result.
                        data = dec.decodeSerializableElement(descriptor, 0, app.device.SignatureResponseSerializer, data)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        return RegistrationResponse(seen, data, null)
    }

    public override fun serialize(encoder: Encoder, value: RegistrationResponse) {
        val structEncoder = encoder.beginStructure(descriptor)
        RegistrationResponse.`write$Self`(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }
}
