/*
 * Converts CustomerMessagesGet to and from a structure with one element, data, whose value is read
 * and written through UniqueIdDataSerializer and may be null. Decoding follows one of two paths
 * chosen by the decoder, both ending in the same constructor call, while encoding hands element
 * writing to CustomerMessagesGet.writeSelf with this descriptor.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [CustomerMessagesGet] under the serial name `customer_messages_get`,
 * with a single optional, nullable `data` element of type [UniqueIdModel].
 *
 * Note: Any change to [CustomerMessagesGet] must necessitate a change to this
 * class.
 */
@OptIn(InternalSerializationApi::class)
internal object CustomerMessagesGetSerializer : GeneratedSerializer<CustomerMessagesGet> {

    override val descriptor = buildClassSerialDescriptor("customer_messages_get") {
        // Index 0 is the only element, so both decode paths and childSerializers rely on this
        // position.
        element("data", UniqueIdDataSerializer.instance.nullable.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): CustomerMessagesGet {
        return decoder.decodeStructure(descriptor) {
            var id: UniqueIdModel? = null
            // When the format promises sequential decoding, element 0 is read once directly,
            // without asking for indices.
            if (decodeSequentially()) {
                id = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    UniqueIdDataSerializer.instance,
                    null
                )
            } else {
                // Otherwise indices arrive in any order until DECODE_DONE; an absent data element
                // leaves id null.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // Passing the current id as the previous value means a repeated data
                            // key decodes on top of the earlier one.
                            id = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                UniqueIdDataSerializer.instance,
                                id
                            )
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Built with null when the input had no data element or an explicit null.
            CustomerMessagesGet(id)
        }
    }

    override fun serialize(encoder: Encoder, value: CustomerMessagesGet) {
        encoder.encodeStructure(descriptor) {
            CustomerMessagesGet.writeSelf(value, this, descriptor)
        }
    }

    /**
     * Order matches the descriptor's elements: one nullable serializer for index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(UniqueIdDataSerializer.instance.nullable)
}
