/*
 * Wraps one unique ID string that is serialized through UniqueIdDataSerializer; the companion's
 * write emits that string as element 0 of the supplied descriptor.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = UniqueIdDataSerializer::class)
data class UniqueIdModel(
    val uniqueId: String
) {
    /**
     * Prints as Data, not UniqueIdModel.
     */
    override fun toString(): String = "Data(uniqueId=$uniqueId)"

    companion object {
        fun initialize() {
            // Intentionally empty.
        }

        fun write(self: UniqueIdModel, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeStringElement(desc, 0, self.uniqueId)
    }
}
