/*
 * Header holds a payload's data string, its digest and an optional gzip flag, and
 * PayloadHeaderSerializer handles its encoding. write emits data at index 0 and digest at index 1.
 * It emits gzip at index 2 only when the encoder asks for defaults or gzip is non-null.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = PayloadHeaderSerializer::class)
data class Header(
    val data: String,
    val digest: String,
    val gzip: Boolean? = null
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, data: String?, digest: String?, gzip: Boolean?, marker: Any?) : this(data!!, digest!!, gzip)

    companion object {
        fun write(self: Header, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.data)
            output.encodeStringElement(desc, 1, self.digest)
            if (output.shouldEncodeElementDefault(desc, 2) || self.gzip != null) {
                output.encodeNullableSerializableElement(desc, 2, Boolean.serializer(), self.gzip)
            }
        }
    }
}
