package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * The wire name is "log_response", so renaming the class keeps the format.
 */
@Serializable(with = LogResponseSerializer::class)
@SerialName("log_response")
public data class LogResponse(public val data: TransactionRequest) : ApplicationObject {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: TransactionRequest?, marker: Any?) : this(data!!)

    public companion object {
        internal fun writeSelf(self: LogResponse, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, LogResponseDataSerializer, self.data)
    }
}
