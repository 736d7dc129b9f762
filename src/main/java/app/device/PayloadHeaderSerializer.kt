/*
 * A kotlinx.serialization serializer for Header with three elements: required strings data and
 * digest, and an optional nullable Boolean gzip. Deserialization reads all three in order when the
 * decoder allows sequential decoding. Otherwise it loops over element indices until DECODE_DONE,
 * setting one bit per element seen. The values and that bit mask go to Header's constructor.
 * Serialization hands the element writes to Header.write between beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PayloadHeaderSerializer : GeneratedSerializer<Header> {
    /**
     * Indices 0 to 2 here must match childSerializers and the index cases in deserialize; the true
     * flag marks gzip as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.Header", this@PayloadHeaderSerializer, 3).apply {
            addElement("data", false)
            addElement("digest", false)
            addElement("gzip", true)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer().nullable)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Header {
        var dataStr: String? = null
        var digestStr: String? = null
        var gzipBool: Boolean? = null
        // One bit per decoded element; lets the header detect missing fields and apply defaults
        var seenMask = 0

        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            dataStr = composite.decodeStringElement(descriptor, 0)
            digestStr = composite.decodeStringElement(descriptor, 1)
            gzipBool = composite.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), null)
            // Sequential mode assumes every element is present, so all three bits are set: 1 + 2 +
            // 4 = 7.
            seenMask = 7
        } else {
            var running = true
            while (running) {
                val idx = composite.decodeElementIndex(descriptor)
                when (idx) {
                    CompositeDecoder.DECODE_DONE -> running = false
                    0 -> {
                        dataStr = composite.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        digestStr = composite.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        // A repeated index simply overwrites the earlier value and sets the same
                        // bit again.
                        gzipBool = composite.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), gzipBool)
                        seenMask = seenMask or 4
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        // Runs on both paths, but is skipped when an unknown index throws.
        composite.endStructure(descriptor)

        // A gzip decoded as explicit null still sets bit 4, so it differs from an absent gzip;
        // input with only data and digest gives mask 3.
        return Header(seenMask, dataStr, digestStr, gzipBool, null)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Header) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        Header.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
