/*
 * Holds per-key lists of added and deleted strings, both nullable, and writes them as elements 0
 * and 1 through a shared map-of-string-lists serializer wrapped as nullable.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = DeltaAppsSerializer::class)
data class DeltaApps(
    val additions: Map<String, List<String>>? = null,
    val deletions: Map<String, List<String>>? = null,
) {
    companion object {
        /**
         * Both slots hold the same kind of serializer, and the array is indexed by element
         * position.
         */
        private val childSerializers: Array<KSerializer<Map<String, List<String>>>> =
            Array(2) { MapSerializer(StringSerializer, ListSerializer(StringSerializer)) }

        fun `access$get$childSerializers$cp`(): Array<KSerializer<Map<String, List<String>>>> = childSerializers

        fun writeSelf(self: DeltaApps, output: CompositeEncoder, desc: SerialDescriptor) {
            // Wrapping in .nullable lets a null map pass to the encoder unchanged.
            output.encodeNullableSerializableElement(desc, 0, childSerializers[0].nullable, self.additions)
            output.encodeNullableSerializableElement(desc, 1, childSerializers[1].nullable, self.deletions)
        }
    }
}
