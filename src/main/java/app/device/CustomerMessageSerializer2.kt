/*
 * Hand-written kotlinx.serialization serializer for CustomerMessage with three elements: a
 * required type string, required data handled by CustomerMessageSerializer, and an optional
 * nullable priority. The descriptor, childSerializers and both directions must keep the same index
 * order 0, 1, 2, since decoding dispatches on those indices. Decoding fills local variables and
 * checks the required ones only after the structure ends. Encoding always writes type and data,
 * and writes priority only under a condition.
 */
package app.device

import com.belnevio.sse.models.CustomerMessage
import com.belnevio.sse.models.CustomerMessageData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CustomerMessageSerializer2 : GeneratedSerializer<CustomerMessage> {
    /**
     * The serial name is CustomerMessage's qualified name, which formats that write type names
     * will emit.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.belnevio.sse.models.CustomerMessage"
    ) {
        element("type", String.serializer().descriptor)
        element("data", CustomerMessageSerializer.descriptor)
        // isOptional lets decoding succeed when priority is absent; it then stays null.
        element("priority", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), CustomerMessageSerializer, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): CustomerMessage {
        var type: String? = null
        var data: CustomerMessageData? = null
        var priority: String? = null

        decoder.decodeStructure(descriptor) {
            // The sequential path is taken only when the format promises every element in
            // declaration order, so priority is read there without a presence check.
            if (decodeSequentially()) {
                type = decodeStringElement(descriptor, 0)
                data = decodeSerializableElement(descriptor, 1, CustomerMessageSerializer)
                priority = decodeNullableSerializableElement(descriptor, 2, String.serializer())
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> type = decodeStringElement(descriptor, index)
                        // Passing the earlier data lets a repeated data key be merged with, or
                        // replace, the first value, depending on the serializer.
                        1 -> data = decodeSerializableElement(descriptor, index, CustomerMessageSerializer, data)
                        2 -> priority = decodeNullableSerializableElement(descriptor, index, String.serializer(), priority)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Required fields are checked after the loop, so input holding only priority fails here,
        // naming the missing type.
        val resolvedType = type ?: throw MissingFieldException("type", descriptor.serialName)
        val resolvedData = data ?: throw MissingFieldException("data", descriptor.serialName)
        return CustomerMessage(resolvedType, resolvedData, priority)
    }

    override fun serialize(encoder: Encoder, value: CustomerMessage) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.type)
            encodeSerializableElement(descriptor, 1, CustomerMessageSerializer, value.data)
            // The optional priority is only written when set or when defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 2) || value.priority != null) {
                // With a format that encodes defaults, a null priority is written as an explicit
                // null.
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.priority)
            }
        }
    }
}
