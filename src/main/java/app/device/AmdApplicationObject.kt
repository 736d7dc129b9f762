/*
 * Wraps an AmdData value in a serializable object whose encoding is handled by
 * AmdApplicationObjectSerializer, with writeSelf writing the fields and the internal constructor
 * rebuilding the object from decoded parts.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** Serializable wrapper around an [AmdData] value. */
@SerialName("android_message_digest")
@Serializable(with = AmdApplicationObjectSerializer::class)
data class AmdApplicationObject(val data: AmdData) : ReplayChecker {
    /**
     * Ignores seen and marker, and throws NullPointerException when data is null.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: AmdData?, marker: Any?) : this(data!!)

    companion object {
        // Writes only the wrapped data, as element 0 via ApplicationDataSerializer, so the caller
        // must begin and end the structure around it.
        fun writeSelf(self: AmdApplicationObject, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, ApplicationDataSerializer, self.data)
    }
}
