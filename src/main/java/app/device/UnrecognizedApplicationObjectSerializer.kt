/*
 * Reads and writes UnrecognizedApplicationObject as a structure with a required string type and an
 * optional, nullable JSON element data. Decoding collects both values and a two-bit presence mask
 * and passes them to the class constructor. Encoding delegates to
 * UnrecognizedApplicationObject.write inside one beginStructure and endStructure pair.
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
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonElementSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UnrecognizedApplicationObjectSerializer : GeneratedSerializer<UnrecognizedApplicationObject> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.appobjects.UnrecognizedApplicationObject", this, 2).also { descriptor: PluginGeneratedSerialDescriptor ->
        descriptor.addElement("type", false)
        // The true argument marks data as optional, so the input may leave it out.
        descriptor.addElement("data", true)
    }
    /**
     * The order matches the element indices: index 0 is a plain string, and index 1 may be JSON
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, JsonElementSerializer.nullable)
    override fun deserialize(decoder: Decoder): UnrecognizedApplicationObject {
        val descriptor = descriptor
        val decoder = decoder.beginStructure(descriptor)
        var type: String? = null
        var dataNullable: JsonElement? = null
        // bit mask of the elements that were present
        var seen = 0
        if (decoder.decodeSequentially()) {
            type = decoder.decodeStringElement(descriptor, 0)
            dataNullable = decoder.decodeNullableSerializableElement(descriptor, 1, JsonElementSerializer, null)
            // Sequential mode reads both elements in order, so both bits are set: 1 for type plus
            // 2 for data gives 3.
            seen = 3
        } else {
            var decodedLoop: Boolean = true
            while (decodedLoop) {
                val index = decoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decodedLoop = false
                    0 -> {
                        type = decoder.decodeStringElement(descriptor, 0)
                        // Bits are ORed, so either element may arrive first. For input holding
                        // only type the mask ends as 1; for input holding only data it ends as 2,
                        // with type still null.
                        seen = seen or 1
                    }
                    1 -> {
                        // The previous data value is passed in, so a repeated data key is decoded
                        // again over it.
                        dataNullable = decoder.decodeNullableSerializableElement(descriptor, 1, JsonElementSerializer, dataNullable)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder.endStructure(descriptor)
        // The mask, not a null check, records whether data was present, because data can be
        // present yet null.
        return UnrecognizedApplicationObject(seen, type, dataNullable, null)
    }
    override fun serialize(encoder: Encoder, value: UnrecognizedApplicationObject) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        UnrecognizedApplicationObject.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
