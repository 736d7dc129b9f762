/*
 * Holds a client type and an optional version as a serializable value. The companion writer puts
 * type at element 0 and version at element 1. The internal constructor rebuilds the value and
 * throws if type is null.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
data class ClientInfo(val type: String, val version: String?) {

    /**
     * Prints the label "Data" rather than the class name.
     */
    override fun toString(): String = "Data(type=$type, version=$version)"

    /** The hand-written serializer's forms: the decoded fields with the seen mask, and the writer. */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, type: String?, version: String?, marker: Any?) : this(type!!, version)

    companion object {
        fun writeSelf(self: ClientInfo, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            // Written as a nullable element, so a null version is encoded as null.
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), self.version)
        }
    }
}
