/*
 * Wraps a list of ints whose serialization is handled by ModelListSerializer. The companion holds
 * the list element serializer, and writeSelf writes models as element 0 of the given descriptor.
 * The internal constructor passes a possibly null list through orMissing, with the field name and
 * descriptor, before casting it to List<Int>.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.IntSerializer

@SerialName("model")
@Serializable(with = ModelListSerializer::class)
data class ModelPayload(
    val models: List<Int>
) {
    /**
     * The printed label is "Data", not the class name.
     */
    override fun toString(): String = "Data(models=$models)"

    /**
     * The seen and marker arguments are ignored; only models is used.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    internal constructor(seen: Int, models: List<Any?>?, marker: Any?) :
        this(models.orMissing("models", ModelListSerializer.descriptor) as List<Int>)

    companion object {
        val childSerializers: Array<KSerializer<List<Int>>> = arrayOf(ListSerializer(IntSerializer))

        fun writeSelf(self: ModelPayload, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, childSerializers[0], self.models)
    }
}
