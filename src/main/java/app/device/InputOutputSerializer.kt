/*
 * Converts IoSpec to and from its two list fields, inputs and outputs, under a fixed serial name.
 * Decoding either reads both elements in order when the format allows sequential decoding, or
 * loops over the element indices the decoder reports. Fields that arrive are recorded in a
 * bitmask, which is passed to the IoSpec constructor. Encoding hands the field writing to
 * IoSpec.write between beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for [IoSpec] (serial name `com.belnevio.sse.models.Io`). */
@OptIn(InternalSerializationApi::class)
object InputOutputSerializer : GeneratedSerializer<IoSpec> {
    /**
     * The false flag marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.Io", this, 2).apply {
        addElement("inputs", false)
        addElement("outputs", false)
    }

    override fun deserialize(decoder: Decoder): IoSpec {
        val serialDescriptor = descriptor
        val input = decoder.beginStructure(serialDescriptor)
        val additionalSerializers = IoSpec.childSerializers()
        var inputs: List<PortSpec>? = null
        var outputs: List<PortSpec>? = null
        // bit 0: inputs read, bit 1: outputs read
        var seenFields = 0
        // Sequential formats deliver elements in declaration order, so both are read directly and
        // the mask becomes 3, with both bits set.
        if (input.decodeSequentially()) {
            inputs = input.decodeSerializableElement(serialDescriptor, 0, additionalSerializers[0] as DeserializationStrategy<List<PortSpec>>, null)
            outputs = input.decodeSerializableElement(serialDescriptor, 1, additionalSerializers[1] as DeserializationStrategy<List<PortSpec>>, null)
            seenFields = 3
        } else {
            var reading = true
            while (reading) {
                // An index of -1 is CompositeDecoder.DECODE_DONE and ends the loop.
                val decodeElementIndex = input.decodeElementIndex(serialDescriptor)
                if (decodeElementIndex != -1) {
                    when (decodeElementIndex) {
                        0 -> {
                            // Passing the previous value hands an earlier inputs list to the
                            // element serializer when the key repeats.
                            inputs = input.decodeSerializableElement(serialDescriptor, 0, additionalSerializers[0] as DeserializationStrategy<List<PortSpec>>, inputs)
                            seenFields = seenFields or 1
                        }
                        1 -> {
                            outputs = input.decodeSerializableElement(serialDescriptor, 1, additionalSerializers[1] as DeserializationStrategy<List<PortSpec>>, outputs)
                            seenFields = seenFields or 2
                        }
                        else -> {
                            // Only indices 0 and 1 exist in the descriptor, so any other index is
                            // rejected.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                    }
                } else {
                    reading = false
                }
            }
        }
        input.endStructure(serialDescriptor)
        // A list that never arrived stays null; for example, reading only inputs gives a mask of 1
        // and a null outputs.
        return IoSpec(seenFields, inputs, outputs, null)
    }

    override fun serialize(encoder: Encoder, value: IoSpec) {
        val serialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        IoSpec.write(value, output, serialDescriptor)
        output.endStructure(serialDescriptor)
    }

    /**
     * Returns the same element serializers IoSpec supplies, in element order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val additionalSerializers = IoSpec.childSerializers()
        return arrayOf(additionalSerializers[0], additionalSerializers[1])
    }
}
