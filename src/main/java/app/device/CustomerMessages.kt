package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the class name, identifies the payload in encoded data.
 */
@SerialName("customer_messages")
@Serializable
data class CustomerMessages(@Serializable(with = CustomerMessagesSerializer2::class) val data : MessageList) : MessagePayload
