package app.device

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmationData2(
    private val confirmationId: String?,
    private val response: String,
    private val eventId: String?
) {
    /**
     * The label is "Data", not the class name, and null ids print as "null".
     */
    override fun toString(): String =
        "Data(confirmationId=$confirmationId, response=$response, eventId=$eventId)"
}
