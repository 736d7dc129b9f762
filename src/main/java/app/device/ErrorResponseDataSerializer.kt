/*
 * Reads and writes TypeData as a structure with a single nullable string element named type.
 * Decoding fills a local value and a presence mask, then hands both to the TypeData constructor.
 * Encoding runs TypeData.write between beginStructure and endStructure on the same descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ErrorResponseDataSerializer : GeneratedSerializer<TypeData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.ErrorResponse.Data", this, 1).also { descriptor: PluginGeneratedSerialDescriptor ->
        descriptor.addElement("type", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable)
    override fun deserialize(decoder: Decoder): TypeData {
        val descriptor = descriptor
        val decoder = decoder.beginStructure(descriptor)
        var typeNullable: String? = null
        // bit mask of the elements that were present
        var seen = 0
        // When the format promises every element in declaration order, the single element is read
        // directly and marked present without asking for indices.
        if (decoder.decodeSequentially()) {
            typeNullable = decoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            seen = 1
        } else {
            var decodedLoop: Boolean = true
            while (decodedLoop) {
                // Otherwise indices arrive until DECODE_DONE. Any index other than 0 throws, and a
                // repeated type key is decoded again with the earlier value passed in.
                val index = decoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decodedLoop = false
                    0 -> {
                        typeNullable = decoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, typeNullable)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder.endStructure(descriptor)
        // If type never appeared in the input, seen stays 0 and the value stays null.
        return TypeData(seen, typeNullable, null)
    }
    override fun serialize(encoder: Encoder, value: TypeData) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        TypeData.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
