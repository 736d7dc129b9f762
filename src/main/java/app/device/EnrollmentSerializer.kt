/*
 * Converts InAuthenticateEnrollment to and from a structure named "inauthenticate_enrollment" with
 * one required element, "data", which EnrollmentDataSerializer handles. Decoding reads that
 * element, records in a bitmask whether it appeared, and hands both to the constructor. Encoding
 * opens the structure, lets InAuthenticateEnrollment.writeSelf write the fields, then closes it.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object EnrollmentSerializer : GeneratedSerializer<InAuthenticateEnrollment> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "inauthenticate_enrollment",
        this,
        1
    ).apply {
        addElement("data", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        EnrollmentDataSerializer
    )

    override fun deserialize(decoder: Decoder): InAuthenticateEnrollment = decoder.run {
        val descriptor = this@EnrollmentSerializer.descriptor
        // Bit 0 records whether "data" was read
        var seen = 0
        var _data: DeviceTokenData? = null
        val composite = beginStructure(descriptor)
        // When the decoder promises elements in declared order, the single element at index 0 is
        // read directly and no index loop is needed.
        if (composite.decodeSequentially()) {
            _data = composite.decodeSerializableElement(
                descriptor,
                0,
                EnrollmentDataSerializer,
                null
            )
            seen = 1
        } else {
            var done = true
            // Otherwise indices are polled until DECODE_DONE clears the flag. A repeated "data"
            // passes the earlier value in as the old one, and any other index throws
            // UnknownFieldException.
            while (done) {
                when (val i = composite.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> done = false
                    0 -> {
                        _data = composite.decodeSerializableElement(
                            descriptor, 0,
                            EnrollmentDataSerializer, _data
                        )
                        seen = 1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // The structure must be closed after every element is read, whichever branch ran.
        composite.endStructure(descriptor)

        // A missing "data" leaves seen at 0 and _data null, and the third argument is always null.
        InAuthenticateEnrollment(seen, _data, null)
    }

    override fun serialize(encoder: Encoder, value: InAuthenticateEnrollment) = encoder.run {
        val descriptor = this@EnrollmentSerializer.descriptor
        val composite = beginStructure(descriptor)
        // writeSelf writes the elements between beginStructure and endStructure, so the structure
        // must be open before this call and closed after it.
        InAuthenticateEnrollment.writeSelf(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
