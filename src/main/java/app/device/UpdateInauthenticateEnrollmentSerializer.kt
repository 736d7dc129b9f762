/*
 * Reads and writes UpdateInAuthenticateEnrollment as a structure with one required element, data,
 * whose value is a DeviceToken handled by EnrollmentDataSerializer2. Decoding returns the decoded
 * token together with a presence mask. Encoding wraps UpdateInAuthenticateEnrollment.write in
 * beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UpdateInauthenticateEnrollmentSerializer : GeneratedSerializer<UpdateInAuthenticateEnrollment> {
    /**
     * The serial name is this plain string rather than a class path, so formats that write serial
     * names emit it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("update_inauthenticate_enrollment", this, 1).also { descriptor: PluginGeneratedSerialDescriptor ->
        descriptor.addElement("data", false)
    }
    /**
     * The single child serializer is not wrapped in nullable, so data must be a non-null object.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(EnrollmentDataSerializer2)
    override fun deserialize(decoder: Decoder): UpdateInAuthenticateEnrollment {
        val descriptor = descriptor
        val decoder = decoder.beginStructure(descriptor)
        // Stays null only until element 0 is decoded. If data never appears, it is still null and
        // seen is 0.
        var dataNullable: DeviceToken? = null
        // bit mask of the elements that were present
        var seen = 0
        if (decoder.decodeSequentially()) {
            // Sequential formats deliver the element directly, so it is marked present without
            // reading indices.
            dataNullable = decoder.decodeSerializableElement(descriptor, 0, EnrollmentDataSerializer2, null)
            seen = 1
        } else {
            var decodedLoop: Boolean = true
            while (decodedLoop) {
                val index = decoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decodedLoop = false
                    0 -> {
                        // A repeated data key is decoded again, with the earlier token passed as
                        // the old value. Any other index throws.
                        dataNullable = decoder.decodeSerializableElement(descriptor, 0, EnrollmentDataSerializer2, dataNullable)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder.endStructure(descriptor)
        return UpdateInAuthenticateEnrollment(seen, dataNullable, null)
    }
    override fun serialize(encoder: Encoder, value: UpdateInAuthenticateEnrollment) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        UpdateInAuthenticateEnrollment.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
