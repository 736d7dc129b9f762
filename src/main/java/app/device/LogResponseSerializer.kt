/*
 * Converts LogResponse to and from a structure named "log_response" whose only element, "data", is
 * required and handled by LogResponseDataSerializer. Encoding delegates the field writes to
 * LogResponse.writeSelf between the start and end of the structure. Decoding reads the element
 * directly when the format is sequential, and otherwise loops over element indices, keeping a bit
 * mask of what was seen.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object LogResponseSerializer : GeneratedSerializer<LogResponse> {
    override val descriptor =
            PluginGeneratedSerialDescriptor("log_response", this, 1).apply {
                // False marks "data" as having no default, so input without it fails to decode.
                addElement("data", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LogResponseDataSerializer)

    override fun serialize(encoder: Encoder, value: LogResponse) {
        val output = encoder.beginStructure(descriptor)
        LogResponse.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LogResponse {
        var local0: TransactionRequest? = null
        // Bit 0 is set once "data" has been read
        var seen = 1
        val decoder0 = decoder.beginStructure(descriptor)
        if (decoder0.decodeSequentially()) {
            // Elements arrive in declaration order, no index lookup needed
            local0 =
                    decoder0.decodeSerializableElement(
                        descriptor,
                        0,
                        LogResponseDataSerializer,
                        local0
                    )
        } else {
            // The reset lets the mask reflect only elements actually read: input with no "data"
            // ends the loop with seen still 0.
            seen = 0
            while (true) {
                val idx = decoder0.decodeElementIndex(descriptor)
                when (idx) {
                    0 -> {
                        local0 =
                                decoder0.decodeSerializableElement(
                                    descriptor,
                                    0,
                                    LogResponseDataSerializer,
                                    local0
                                )
                        seen = 1
                    }
                    // The loop stops when the decoder reports no more elements, and any index
                    // other than 0 throws.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        decoder0.endStructure(descriptor)
        // With seen 0, bit 0 is clear against the expected mask 1, so the exception reports "data"
        // as missing.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The mask and the decoded value go to LogResponse's constructor, and the trailing null
        // fills its last argument.
        return LogResponse(
            seen,
            local0,
            null,
        )
    }
}
