/*
 * Serializer for ModelPayload, written by hand against kotlinx serialization, describing a
 * structure named "model" with one required element, "models". Decoding reads that element in
 * sequential mode or by looping over element indices, records in a bit mask whether it was seen,
 * and passes the mask and list to ModelPayload's constructor. Encoding delegates all field writing
 * to ModelPayload.writeSelf.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ModelListSerializer : GeneratedSerializer<ModelPayload> {

    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("model", this, 1).apply {
            addElement("models", false)
        }

    override val descriptor: SerialDescriptor
        get() = serialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ModelPayload.childSerializers[0])
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ModelPayload {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val serializers = ModelPayload.childSerializers
        // bit mask of the fields that were read
        var seenMask = 1
        var list: List<Any?>?
        if (composite.decodeSequentially()) {
            list = composite.decodeSerializableElement(desc, 0, serializers[0] as DeserializationStrategy<List<Any?>>, null)
        } else {
            // Indexed mode starts with nothing seen, so input without "models" ends with mask 0
            // and a null list.
            seenMask = 0
            list = null
            var reading = true
            while (reading) {
                val index = composite.decodeElementIndex(desc)
                if (index != CompositeDecoder.DECODE_DONE) {
                    // Only index 0 exists, so any other index is an unknown field.
                    if (index != 0) {
                        throw UnknownFieldException(index)
                    }
                    // The previous list is passed in, so a repeated "models" key is decoded with
                    // the earlier value as its old value.
                    list = composite.decodeSerializableElement(desc, 0, serializers[0] as DeserializationStrategy<List<Any?>>, list)
                    seenMask = 1
                    continue
                }
                reading = false
            }
        }
        composite.endStructure(desc)
        return ModelPayload(seenMask, list, null)
    }

    override fun serialize(encoder: Encoder, value: ModelPayload) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        ModelPayload.writeSelf(value, composite, desc)
        composite.endStructure(desc)
    }
}
