/*
 * Serializes and deserializes the replay-detection model as two fields: a string status and a long
 * threshold_time. Decoding reads both fields in order when the decoder allows sequential access.
 * Otherwise it loops over element indexes and records the fields that arrived in a bitmask passed
 * to the model's constructor. Encoding lets the model write its own fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer

// Uses the plugin's internal serializer classes directly, as generated serializers do.
@OptIn(InternalSerializationApi::class)
public object ReplayDetectionSerializer : GeneratedSerializer<ReplayDetection> {
    /**
     * Both elements are non-optional, and their order here fixes indexes 0 and 1 used by decoding
     * and childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ServerInstructionSet.ReplayDetection", ReplayDetectionSerializer, 2).apply {
        addElement("status", false)
        addElement("threshold_time", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, LongSerializer)
    }

    override fun deserialize(decoder: Decoder): ReplayDetection {
        val descriptor = descriptor

        val beginStructureOfDecoder = decoder.beginStructure(descriptor)

        var decodeString: String? = null
        var decodeLong: Long
        // One bit per decoded element; the model's deserialization constructor checks them
        var seen: Int

        if (beginStructureOfDecoder.decodeSequentially()) {
            decodeString = beginStructureOfDecoder.decodeStringElement(descriptor, 0)
            decodeLong = beginStructureOfDecoder.decodeLongElement(descriptor, 1)
            // Sequential mode decodes every element, so both bits are set: 1 for status plus 2 for
            // threshold_time gives 3.
            seen = 3
        } else {
            // These are defaults for fields that may never arrive in index mode; the bitmask, not
            // these values, tells the constructor what was present.
            decodeLong = 0L
            seen = 0

            var shouldDecode = true
            do {
                val beginStructureLong = beginStructureOfDecoder.decodeElementIndex(descriptor)
                // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException; a
                // repeated index overwrites the earlier value.
                when (beginStructureLong) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        decodeString = beginStructureOfDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        decodeLong = beginStructureOfDecoder.decodeLongElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(beginStructureLong)
                }
            } while (shouldDecode)
        }

        beginStructureOfDecoder.endStructure(descriptor)
        // For example, input with only status gives seen = 1, so the constructor gets the 0
        // default for threshold_time and a mask without bit 2.
        return ReplayDetection(seen, decodeString, decodeLong, null)
    }

    override fun serialize(encoder: Encoder, value: ReplayDetection) {
        val descriptor = descriptor

        val beginStructureOfEncoder = encoder.beginStructure(descriptor)
        ReplayDetection.`write$Self`(value, beginStructureOfEncoder, descriptor)
        beginStructureOfEncoder.endStructure(descriptor)
    }
}
