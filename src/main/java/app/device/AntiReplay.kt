/*
 * Holds a message id and its timestamp, and its companion writes both into a structure that the
 * caller has already begun, as elements 0 and 1.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * The anti-replay field (message id and message timestamp).
 */
@Serializable(with = AntiReplaySerializer2::class)
data class AntiReplay(val messageId: String, val messageTs: Long) {
    companion object {
        /**
         * The caller opens and closes the structure; element indices 0 and 1 must match the order
         * of elements in desc.
         */
        fun write(self: AntiReplay, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.messageId)
            output.encodeLongElement(desc, 1, self.messageTs)
        }
    }
}
