/*
 * A kotlinx.serialization serializer for UniqueIdModel, whose single required string element is
 * named unique_id. deserialize accepts either in-order or index-driven decoding and throws
 * MissingFieldException if the key never appeared. serialize begins a structure and leaves the
 * writing of the element to UniqueIdModel.write.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object UniqueIdDataSerializer : GeneratedSerializer<UniqueIdModel> {
    /**
     * Returns this same object, so code using instance and code naming the object share one
     * serializer.
     */
    val instance: UniqueIdDataSerializer get() = this


    override val descriptor: SerialDescriptor =
        run {
            val serialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "com.belnevio.sse.models.appobjects.CustomerMessagesGet.Data",
                    this,
                    1
                )
            // Index 0 is the only valid element index; any other index from decodeElementIndex
            // throws UnknownFieldException.
            serialDescriptor.addElement("unique_id", false)
            serialDescriptor
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer()
    )

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): UniqueIdModel {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var uniqueId: String? = null
        // Formats that decode in order read the single element directly, without asking for
        // indices.
        if (composite.decodeSequentially()) {
            uniqueId = composite.decodeStringElement(descriptor, 0)
        } else {
            var loop = true
            while (loop) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    // If unique_id appears twice, the later value overwrites the earlier one.
                    0 -> uniqueId = composite.decodeStringElement(descriptor, 0)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // For example, an input object with no unique_id key leaves uniqueId null and throws here,
        // naming unique_id and the descriptor's serial name.
        return UniqueIdModel(
            uniqueId = uniqueId ?: throw MissingFieldException(listOf("unique_id"), descriptor.serialName)
        )
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: UniqueIdModel) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // write must encode index 0 against this descriptor for the output to decode again through
        // deserialize.
        UniqueIdModel.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
