/*
 * Carries an optional UniqueIdModel for the "customer_messages_get" serial name, and its
 * serialization goes through CustomerMessagesGetSerializer.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@SerialName(value = "customer_messages_get")
@kotlinx.serialization.Serializable(with = CustomerMessagesGetSerializer::class)
data class CustomerMessagesGet(
    private val data: UniqueIdModel? = null
): ReplayChecker {

    fun getDataValue(): UniqueIdModel? = data

    companion object {
        fun writeSelf(self: CustomerMessagesGet, output: CompositeEncoder, desc: SerialDescriptor) {
            // The element is written only when data is non-null, so a null value is left out
            // rather than encoded as null.
            if (self.data != null) output.encodeNullableSerializableElement(desc, 0, UniqueIdDataSerializer.nullable, self.data)
        }
    }
}
