/*
 * Serializable lists of added and removed categories; both default to empty, so absent fields
 * still decode.
 */
package app.device

import com.belnevio.MalwareCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = DeltaApplicationsSerializer::class)
data class DeltaApplications(val additions: List<MalwareCategory> = listOf(), val deletions: List<MalwareCategory> = listOf()) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, additions: List<String>?, deletions: List<String>?, marker: Any?) :
        this(additions ?: listOf(), deletions ?: listOf())

    companion object {
        private val childSerializers: Array<KSerializer<List<String>>> = arrayOf(ListSerializer(StringSerializer), ListSerializer(StringSerializer))

        fun getChildSerializers(): Array<KSerializer<List<String>>> = childSerializers

        fun writeSelf(self: DeltaApplications, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, childSerializers[0], self.additions)
            output.encodeSerializableElement(desc, 1, childSerializers[1], self.deletions)
        }
    }
}

typealias ApplicationDeltas = DeltaApplications
