package app.device

import kotlinx.serialization.SerialName

/**
 * Encoded under the serial name customer_messages_get; data stays null when it is absent from the
 * input.
 */
@SerialName(value = "customer_messages_get")
@kotlinx.serialization.Serializable
data class CustomerMessagesGet(
    private val data: UniqueIdModel? = null
): ReplayChecker {

    fun getDataValue(): UniqueIdModel? = data
}
