package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name identifies this type when it is encoded as a Message.
 */
@Serializable
@SerialName("acknowledge_inauthenticate_message")
data class AcknowledgeInAuthenticateMessage(
    @SerialName("data") val data: ConfirmationData2,
) : Message
