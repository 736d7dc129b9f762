/*
 * Converts AfaToken2 to and from a structure whose single required element, afa_token, is a
 * string. deserialize reads that element either in one sequential pass or by polling element
 * indices until DECODE_DONE. It records in a bit mask whether the element was read and hands the
 * mask and value to the AfaToken2 constructor. serialize leaves the field writing to
 * AfaToken2.write, between beginStructure and endStructure.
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

object AfaTokenDataSerializer : GeneratedSerializer<AfaToken2> {
    /**
     * Element index 0 is afa_token, and childSerializers must list serializers in that same index
     * order, so StringSerializer sits at position 0.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.AFATokenApplicationObject.Data", this, 1).apply {
            addElement("afa_token", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): AfaToken2 {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 0
        var afaToken: String? =
            if (input.decodeSequentially()) {
                val v = input.decodeStringElement(descriptor, 0)
                seen = 1
                v
            } else {
                var v: String? = null
                // If afa_token arrives twice, the later value overwrites the earlier one, and any
                // index other than 0 or DECODE_DONE aborts with UnknownFieldException.
                while (true) {
                    when (val element = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            v = input.decodeStringElement(descriptor, 0)
                            seen = 1
                        }
                        else -> throw UnknownFieldException(element)
                    }
                }
                v
            }

        input.endStructure(descriptor)

        // When afa_token never appeared, seen stays 0 and the token passed on is null.
        return AfaToken2(seen, afaToken, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: AfaToken2,
    ) {
        val output = encoder.beginStructure(descriptor)
        AfaToken2.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
