/*
 * Holds the named input and output lists of a model, encoded through InputOutputSerializer. The
 * internal constructor takes nullable lists, ignores seen and marker, and passes each list through
 * orMissing with its field name and the serializer's descriptor. write encodes inputs as element 0
 * and outputs as element 1.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = InputOutputSerializer::class)
data class Io(
    val inputs: List<String>,
    val outputs: List<String>,
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, inputs: List<String>?, outputs: List<String>?, marker: Any?) : this(
        inputs.orMissing("inputs", InputOutputSerializer.descriptor),
        outputs.orMissing("outputs", InputOutputSerializer.descriptor),
    )

    companion object {
        // Both elements are string lists, so one serializer shape serves index 0 and 1.
        private val childSerializers: Array<KSerializer<List<String>>> = Array(2) { ListSerializer(StringSerializer) }

        fun childSerializers(): Array<KSerializer<List<String>>> = childSerializers

        fun write(self: Io, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, childSerializers[0], self.inputs)
            output.encodeSerializableElement(desc, 1, childSerializers[1], self.outputs)
        }
    }
}

/** The inputs and outputs of an ML model, by name. */
typealias IoSpec = Io

typealias PortSpec = String
