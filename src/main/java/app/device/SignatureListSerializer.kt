/*
 * Converts SignatureList to and from a structure whose one required element, data, is a
 * SignatureData handled by SignatureDataSerializer. deserialize reads that element in a single
 * sequential pass or by polling element indices until DECODE_DONE. It notes in a bit mask whether
 * the element was present and passes the mask and object to the SignatureList constructor.
 * serialize wraps SignatureList.write between beginStructure and endStructure.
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

object SignatureListSerializer : GeneratedSerializer<SignatureList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("signature_list", this, 1).apply {
            addElement("data", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SignatureDataSerializer,
    )

    override fun deserialize(decoder: Decoder): SignatureList {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen = 0
        val dataObject =
            if (input.decodeSequentially()) {
                // In sequential mode the element is read exactly once, so there is no earlier
                // value and null is passed.
                val d = input.decodeSerializableElement(descriptor, 0, SignatureDataSerializer, null)
                seen = 1
                d
            } else {
                var d: SignatureData? = null
                while (true) {
                    when (val element = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Passing the previously decoded object as the old value lets the
                            // decoder merge or replace it when data occurs twice, and any other
                            // index fails with UnknownFieldException.
                            d = input.decodeSerializableElement(descriptor, 0, SignatureDataSerializer, d)
                            seen = 1
                        }
                        else -> throw UnknownFieldException(element)
                    }
                }
                d
            }

        input.endStructure(descriptor)

        return SignatureList(seen, dataObject, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: SignatureList,
    ) {
        val output = encoder.beginStructure(descriptor)
        SignatureList.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
