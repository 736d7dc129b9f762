/*
 * Serializes and deserializes DeviceIdentity2 as a structure with one element, "device_id_1",
 * which holds a nullable string. serialize opens a structure on the descriptor, lets writeSelf
 * write element 0, then closes it. deserialize reads the element either in one sequential pass or
 * through an index loop, records which elements arrived in a bit mask, and passes that mask with
 * the value to the DeviceIdentity2 constructor. Element indices must match in the descriptor,
 * childSerializers, writeSelf and deserialize.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object AggregateLogSerializer : GeneratedSerializer<DeviceIdentity2> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.belnevio.sse.models.appobjects.GdisApplicationObject.Data",
            this,
            1
        ).apply {
            addElement("device_id_1", isOptional = false)
        }


    private fun writeSelf(self: DeviceIdentity2, encoder: CompositeEncoder, serializationStrategy: SerialDescriptor) {
        encoder.encodeNullableSerializableElement(serializationStrategy, 0, StringSerializer, self.deviceId1)
    }

    /**
     * Entries are ordered by element index, so position 0 is the nullable string serializer for
     * device_id_1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): DeviceIdentity2 {
        var deviceId: String? = null
        var readMore = true
        // Bit mask of the elements that were read
        var seenFields = 0
        val composite = decoder.beginStructure(descriptor)
        // When the format promises elements in declaration order, element 0 is read once directly
        // and the mask is set without looping.
        if (composite.decodeSequentially()) {
            deviceId = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, deviceId as String?) as String?
            seenFields = 1
        } else {
            while (readMore) {
                val index = composite.decodeElementIndex(descriptor)
                // -1 means the input has no more elements, and any index other than 0 throws.
                when (index) {
                    -1 -> readMore = false
                    0 -> {
                        // The current value is passed as the previous one, so a repeated key
                        // replaces the earlier id.
                        deviceId = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, deviceId as String?) as String?
                        seenFields = seenFields or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // The mask is 1 when device_id_1 was present and 0 when the input lacked it.
        return DeviceIdentity2(seenFields, deviceId as String?)
    }

    override fun serialize(encoder: Encoder, value: DeviceIdentity2) {
        val serFlag = encoder.beginStructure(descriptor);
        writeSelf(value, serFlag, descriptor);
        serFlag.endStructure(descriptor)
    }
}
