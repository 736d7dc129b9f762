package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * This serial name, not the class name, identifies the payload in encoded data.
 */
@SerialName("customer_messages")
@Suppress("DEPRECATION")
@Serializable(with = CustomerMessagesSerializer::class)
data class CustomerMessages(@Serializable(with = CustomerMessagesSerializer2::class) val data : MessageList) : MessagePayload {
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, data: MessageList?, marker: Any?) :
        this(data ?: throw kotlinx.serialization.MissingFieldException("data", "customer_messages"))

    override fun getResult(): AuthenticateResult = data

    companion object {
        fun write(self: CustomerMessages, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, CustomerMessagesSerializer2, self.data)
    }
}
