package app.device

import kotlinx.serialization.Serializable

@Serializable
data class AntiReplay2(
    val messageId: String,
    val time: String,
) {
    /**
     * Both fields are printed under the label AntiReplay, without the 2.
     */
    override fun toString() = "AntiReplay(messageId=$messageId, time=$time)"

    /**
     * The serialization plugin adds serializer() to this companion.
     */
    companion object
}
