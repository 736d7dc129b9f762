/*
 * A hand-written kotlinx.serialization serializer that maps DeviceToken to a structure with one
 * required string element, "deviceToken". serialize hands element writing to DeviceToken.writeSelf
 * inside a begin/end structure pair. deserialize accepts both sequential and indexed decoding. It
 * then passes a seen-fields bitmask and the decoded value to the DeviceToken constructor.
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

/**
 * Serializer for [DeviceToken]
 */
object EnrollmentDataSerializer2 : GeneratedSerializer<DeviceToken> {
    /**
     * The serial name is this fixed string whatever the Kotlin class is called, and the element
     * count of 1 must match the single addElement call.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.UpdateInAuthenticateEnrollment.Data", this, 1).apply {
            addElement("deviceToken", isOptional = false)
        }

    /**
     * Array position matches element index, so index 0, deviceToken, uses StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun serialize(encoder: Encoder, value: DeviceToken) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        DeviceToken.writeSelf(value, composite, desc)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): DeviceToken {
        val desc: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(desc)
        // bit 0 marks deviceToken as read
        var seen = 1
        var deviceToken: String? = null
        // In sequential mode the format supplies every element in order, so index 0 is read
        // directly and seen stays 1.
        if (composite.decodeSequentially()) {
            deviceToken = composite.decodeStringElement(desc, 0)
        } else {
            // In indexed mode seen starts at 0 and becomes 1 only when index 0 arrives; input
            // without deviceToken yields seen 0 and a null value.
            seen = 0
            var loop = true
            while (loop){
                val index = composite.decodeElementIndex(desc)
                if (index == CompositeDecoder.DECODE_DONE) {
                    loop = false
                } else if (index == 0) {
                    deviceToken = composite.decodeStringElement(desc, 0)
                    seen = 1
                } else throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // The third constructor argument is always passed as null here.
        return DeviceToken(seen, deviceToken, null)
    }
}
