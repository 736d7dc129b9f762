/*
 * Converts UbaTokenData to and from a structure holding one required element, data, whose UbaToken
 * value goes through UbaTokenSerializer. deserialize takes the sequential path when the decoder
 * allows it and otherwise loops over element indices until DECODE_DONE. Either way it sets bit 0
 * of seen once data has been read and builds UbaTokenData from the mask and token. serialize
 * delegates to UbaTokenData.write inside beginStructure and endStructure.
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

object UbaTokenSerializer2 : GeneratedSerializer<UbaTokenData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("uba_token", this, 1).apply {
            addElement("data", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        UbaTokenSerializer,
    )

    override fun deserialize(decoder: Decoder): UbaTokenData {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 0
        val dataObject =
            if (input.decodeSequentially()) {
                val d = input.decodeSerializableElement(descriptor, 0, UbaTokenSerializer, null)
                seen = 1
                d
            } else {
                var d: UbaToken? = null
                while (true) {
                    when (val element = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // A repeated data element is decoded with the prior token as its old
                            // value, and an unexpected index throws UnknownFieldException.
                            d = input.decodeSerializableElement(descriptor, 0, UbaTokenSerializer, d)
                            seen = 1
                        }
                        else -> throw UnknownFieldException(element)
                    }
                }
                d
            }

        input.endStructure(descriptor)

        // If data was absent, the constructor receives mask 0 and a null token.
        return UbaTokenData(seen, dataObject, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: UbaTokenData,
    ) {
        val output = encoder.beginStructure(descriptor)
        UbaTokenData.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
