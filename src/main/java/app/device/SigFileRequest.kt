/*
 * Defines the serializable request body, named "request", whose only element is ClientInfo written
 * with SigFileRequestDataSerializer. The extra constructor ignores seen and marker, and a null
 * data throws NullPointerException through the non-null assertion.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
@SerialName("request")
data class SigFileRequest(
    @Serializable(with = SigFileRequestDataSerializer::class)
    val data: ClientInfo
) : ReplayChecker {
    /** The hand-written serializer's forms: the decoded field with the seen mask, and the writer. */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: ClientInfo?, marker: Any?) : this(data!!)

    /**
     * writeSelf writes data as element index 0 of desc with the same serializer the property
     * annotation names, so desc must list data as its first element.
     */
    companion object {
        fun writeSelf(self: SigFileRequest, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, SigFileRequestDataSerializer, self.data)
    }
}
