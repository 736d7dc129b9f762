// The serializer classes used below are internal to kotlinx.serialization.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for MLModel that follows the GeneratedSerializer contract: a six-element descriptor,
 * child serializers in element order, and decode and encode routines that record which fields were
 * present.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object MLModelSerializer : GeneratedSerializer<MLModel> {
    /**
     * The element names are the keys that appear in encoded data. Indices 0 to 5 in decodeModel
     * must match this order.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.belnevio.sse.models.MLModel",
            MLModelSerializer,
            6,
        ).apply {
            // The second argument marks an element optional: the first four are required, while
            // model_data and io may be absent.
            addElement("ml_model_id", false)
            addElement("name", false)
            addElement("enabled", false)
            addElement("model_version", false)
            addElement("model_data", true)
            addElement("io", true)
        }

    /**
     * Listed by element index. The last two are nullable wrappers, so model_data and io accept an
     * explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val dataSerializer = StringSerializer.nullable
        val ioSerializer = InputOutputSerializer.nullable
        return arrayOf(
            IntSerializer,
            StringSerializer,
            BooleanSerializer,
            StringSerializer,
            dataSerializer,
            ioSerializer,
        )
    }

    /**
     * Decodes either in one fixed-order pass or by reading indices until DECODE_DONE. It then
     * passes a presence bit mask to the MLModel constructor along with the values.
     */
    fun decodeModel(decoder: Decoder): MLModel {
        val desc = descriptor
        val input = decoder.beginStructure(desc)

        // Bit mask of the elements that were present in the input
        val seen: Int
        val modelId: Int
        val name: String?
        val enabled: Boolean
        val modelVersion: String?
        val modelData: String?
        val io: IoSpec?

        if (input.decodeSequentially()) {
            // The format guarantees declaration order here, so each element is read by its fixed
            // index with no index lookup.
            modelId = input.decodeIntElement(desc, 0)
            name = input.decodeStringElement(desc, 1)
            enabled = input.decodeBooleanElement(desc, 2)
            modelVersion = input.decodeStringElement(desc, 3)
            modelData = input.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
            io = input.decodeNullableSerializableElement(desc, 5, InputOutputSerializer, null)
            // Every element was read, so all six presence bits are set: 1+2+4+8+16+32 = 63.
            seen = 63
        } else {
            // Fields may arrive in any order or not at all. Unread ones keep these defaults and
            // their bit stays clear; for example, input with only ml_model_id and name gives mask
            // 1 or 2 = 3.
            var mask = 0
            var id = 0
            var n: String? = null
            var en = false
            var ver: String? = null
            var moData: String? = null
            var data: IoSpec? = null
            var loop = true
            while (loop) {
                // An index outside 0..5 raises UnknownFieldException, and a repeated index
                // overwrites the earlier value.
                when (val index = input.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        id = input.decodeIntElement(desc, 0)
                        mask = mask or 1
                    }
                    1 -> {
                        n = input.decodeStringElement(desc, 1)
                        mask = mask or 2
                    }
                    2 -> {
                        en = input.decodeBooleanElement(desc, 2)
                        mask = mask or 4
                    }
                    3 -> {
                        ver = input.decodeStringElement(desc, 3)
                        mask = mask or 8
                    }
                    4 -> {
                        moData = input.decodeNullableSerializableElement(desc, 4, StringSerializer, moData)
                        mask = mask or 16
                    }
                    5 -> {
                        data = input.decodeNullableSerializableElement(desc, 5, InputOutputSerializer, data)
                        mask = mask or 32
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            seen = mask
            modelId = id
            name = n
            enabled = en
            modelVersion = ver
            modelData = moData
            io = data
        }

        // The composite must be closed after the last element so the decoder can finish reading
        // it.
        input.endStructure(desc)
        // The presence mask goes to MLModel together with the decoded values, and the trailing
        // argument is always null.
        return MLModel(seen, modelId, name, enabled, modelVersion, modelData, io, null)
    }

    /**
     * Field writing is delegated to MLModel.write, placed between beginStructure and endStructure
     * on the same descriptor.
     */
    fun encodeModel(encoder: Encoder, value: MLModel) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        MLModel.write(value, output, desc)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): MLModel = decodeModel(decoder)
    override fun serialize(encoder: Encoder, value: MLModel) {
        encodeModel(encoder, value)
    }

    /**
     * MLModel has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
