/*
 * Serializes and deserializes a response that holds a float version and a list of component
 * responses under objs. The list serializer comes from the model's own child serializers, so
 * childSerializers and decoding share it. Decoding tracks the fields it received in a bitmask
 * handed to the model constructor. Encoding lets the model write its own fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Uses the plugin's internal serializer classes directly, as generated serializers do.
@OptIn(InternalSerializationApi::class)
public object ResponseSerializer : GeneratedSerializer<ObjectsResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.Response", ResponseSerializer, 2).apply {
        addElement("version", false)
        addElement("objs", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 1 reuses the model's list serializer instead of building a new one, which keeps
        // the declared child serializers and decoding consistent.
        return arrayOf(FloatSerializer, ObjectsResponse.childSerializers()[1])
    }

    override fun deserialize(decoder: Decoder): ObjectsResponse {
        val descriptor = descriptor

        val beginStructureOfDecoder = decoder.beginStructure(descriptor)

        val serializers = ObjectsResponse.childSerializers()
        @Suppress("UNCHECKED_CAST")
        val listSerializer = serializers[1] as DeserializationStrategy<List<ComponentResponse>>

        var decodeFloat: Float
        var decodeSerializableElement: List<ComponentResponse>?
        // One bit per decoded element; the model's deserialization constructor checks them
        var seen: Int

        if (beginStructureOfDecoder.decodeSequentially()) {
            decodeFloat = beginStructureOfDecoder.decodeFloatElement(descriptor, 0)
            // Null is passed as the previous value, so the list is decoded fresh; seen becomes 3
            // because both bits are set.
            decodeSerializableElement = beginStructureOfDecoder.decodeSerializableElement(descriptor, 1, listSerializer, null)
            seen = 3
        } else {
            decodeFloat = 0f
            seen = 0
            // Starts null so that a missing objs element reaches the constructor as null, with bit
            // 2 clear in seen.
            decodeSerializableElement = null

            var shouldDecode = true
            do {
                val beginStructureLong = beginStructureOfDecoder.decodeElementIndex(descriptor)
                when (beginStructureLong) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        decodeFloat = beginStructureOfDecoder.decodeFloatElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The previously decoded list is passed back in, so the decoder can merge
                        // it with or replace it by a repeated objs element.
                        decodeSerializableElement = beginStructureOfDecoder.decodeSerializableElement(descriptor, 1, listSerializer, decodeSerializableElement)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(beginStructureLong)
                }
            } while (shouldDecode)
        }

        beginStructureOfDecoder.endStructure(descriptor)
        // For example, input with only objs yields seen = 2 and the default version of 0f.
        return ObjectsResponse(seen, decodeFloat, decodeSerializableElement, null)
    }

    override fun serialize(encoder: Encoder, value: ObjectsResponse) {
        val descriptor = descriptor

        val beginStructureOfEncoder = encoder.beginStructure(descriptor)
        ObjectsResponse.`write$Self`(value, beginStructureOfEncoder, descriptor)
        beginStructureOfEncoder.endStructure(descriptor)
    }
}
