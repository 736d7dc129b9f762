/*
 * Reads and writes NameValuePair as a two-element structure: a required name string at index 0 and
 * a nullable value string at index 1. The descriptor fixes those indices, and childSerializers,
 * serialize and deserialize all follow the same order. Decoding records which elements arrived in
 * a bitmask and rejects input that lacks either one.
 */
package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object NameValuePairSerializer : GeneratedSerializer<NameValuePair> {
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(), // name
            String.serializer().nullable, // value can be null
        )
    }

    override fun deserialize(decoder: Decoder): NameValuePair {
        val composite = decoder.beginStructure(descriptor)
        var name: String? = null
        var value: String? = null
        // One bit per element that has been read
        var seen = 0

        // When the format promises elements in declaration order, both are read directly and the
        // mask becomes 3 at once. Otherwise indices are read in any order until DECODE_DONE, and
        // an index other than 0 or 1 raises UnknownFieldException.
        if (composite.decodeSequentially()) {
            name = composite.decodeStringElement(descriptor, 0)
            value = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            seen = 3
        } else {
            loop@ while (true) {
                when (val i = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        name = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        value = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), value)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        composite.endStructure(descriptor)

        // Both elements are required
        if ((seen and 3) != 3) {
            // For example, input carrying only a name leaves seen at 1; 1 and 3 is 1, not 3, so
            // this throws for the absent value element. An explicit null value still counts as
            // present because its bit is set when it is read.
            throwMissingFieldException(seen, 3, descriptor)
        }

        // name is non-null here because bit 1 is set only after decodeStringElement returns a
        // String.
        return NameValuePair(
            name = name!!,
            value = value
        )
    }

    override fun serialize(encoder: Encoder, value: NameValuePair) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.name)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
        composite.endStructure(descriptor)
    }

    // Descriptor must describe the properties of NameValuePair (name, value).
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.NameValuePair", this, 2).apply {
        // The order of these calls fixes the indices 0 and 1 used by serialize and deserialize.
        // The false flag marks each element as not optional.
        addElement("name", false)
        addElement("value", false)
    }
}
