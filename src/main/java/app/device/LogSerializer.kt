package app.device

import com.belnevio.MLScoring
import com.belnevio.MLScoringLog
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [MLScoringLog] with the elements "type" and "data".
 */
@OptIn(InternalSerializationApi::class)
public object MLScoringLogSerializer : GeneratedSerializer<MLScoringLog> {

    override fun deserialize(decoder: Decoder): MLScoringLog {
        val serialDescriptor = descriptor
        val input = decoder.beginStructure(serialDescriptor)
        var type: String? = null
        var data: MLScoring? = null
        // Bit 0: "type" was read, bit 1: "data" was read
        var seen = 0
        // Sequential formats deliver both elements in declared order, so the index loop is
        // skipped.
        if (input.decodeSequentially()) {
            type = input.decodeStringElement(serialDescriptor, 0)
            data = input.decodeSerializableElement(serialDescriptor, 1, MLScoringSerializer, null)
            // Both elements were read, so both bits are set (1 or 2 = 3).
            seen = 3
        } else {
            var reading = true
            while (reading) {
                // Elements may arrive in any order until DECODE_DONE, and an index other than 0 or
                // 1 throws.
                when (val index = input.decodeElementIndex(serialDescriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        type = input.decodeStringElement(serialDescriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The earlier value is passed in, so a repeated "data" element is decoded
                        // against it.
                        data = input.decodeSerializableElement(serialDescriptor, 1, MLScoringSerializer, data)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(serialDescriptor)
        // The mask goes to the constructor unchanged, and an element that never arrived leaves its
        // bit at zero and its value null.
        return MLScoringLog(seen, type, data, null)
    }

    /**
     * Element indices 0 and 1 here must match those used in deserialize and childSerializers, and
     * both elements are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.belnevio.MLScoringLog",
        MLScoringLogSerializer,
        2
    ).apply {
        addElement("type", false)
        addElement("data", false)
    }

    override fun serialize(encoder: Encoder, value: MLScoringLog) {
        val serialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        MLScoringLog.`write$Self`(value, output, serialDescriptor)
        output.endStructure(serialDescriptor)
    }

    /**
     * This order must follow the descriptor's element indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        MLScoringSerializer
    )

}
