/*
 * Encodes and decodes ServerInstructionSet as a structure named server_instruction_set with one
 * required element, data, which ServerInstructionSetDataSerializer reads and writes as a
 * DeviceConfig. When the format allows sequential decoding, decoding reads element 0 directly.
 * Otherwise it loops over element indexes and uses a bit mask to record whether data was seen.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Generated serializer for ServerInstructionSet
 */
internal object ServerInstructionSetSerializer : GeneratedSerializer<ServerInstructionSet> {

    /**
     * Returns the descriptor for ServerInstructionSet
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("server_instruction_set", this, 1).apply {
        addElement("data", isOptional = false)
    }

    /**
     * Returns the serializer
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ServerInstructionSetDataSerializer)

    /**
     * Deserializes the object
     */
    override fun deserialize(decoder: Decoder): ServerInstructionSet {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Starts at 1 because the sequential path always reads element 0; the indexed path resets
        // it to 0.
        var seenMask = 1
        var dataValue: DeviceConfig? = null

        if (compositeDecoder.decodeSequentially()) {
            dataValue = compositeDecoder.decodeSerializableElement(descriptor, 0, ServerInstructionSetDataSerializer, null)
        } else {
            seenMask = 0
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // Passes the earlier value on, so a repeated data key reaches the
                        // serializer together with what was already read.
                        dataValue = compositeDecoder.decodeSerializableElement(descriptor, 0, ServerInstructionSetDataSerializer, dataValue)
                        seenMask = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // The "data" element is required
        if ((seenMask and 1) == 0) {
            // For example, input {} ends with seenMask 0, so this throws before the non-null
            // assertion below could fail.
            throw MissingFieldException("data", descriptor.serialName)
        }
        return ServerInstructionSet(dataValue!!)
    }

    /**
     * Serializes the object
     */
    override fun serialize(encoder: Encoder, value: ServerInstructionSet) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, ServerInstructionSetDataSerializer, value.data)
        compositeEncoder.endStructure(descriptor)
    }
}
