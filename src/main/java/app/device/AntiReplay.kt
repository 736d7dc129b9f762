package app.device

import kotlinx.serialization.Serializable

/**
 * The anti-replay field (message id and message timestamp).
 */
@Serializable
data class AntiReplay(val messageId: String, val messageTs: Long)
