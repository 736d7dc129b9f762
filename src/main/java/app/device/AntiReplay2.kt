/*
 * Holds a message id and time pair that is serialized by AntiReplaySerializer; the companion's
 * writeSelf writes messageId as string element 0 and time as element 1.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = AntiReplaySerializer::class)
data class AntiReplay2(
    val messageId: String,
    val time: String,
) {
    override fun toString() = "AntiReplay(messageId=$messageId, time=$time)"

    /**
     * This constructor ignores seen and marker, and its !! assertions throw if messageId or time
     * is null.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, messageId: String?, time: String?, marker: Any?) : this(messageId!!, time!!)

    companion object {
        fun writeSelf(self: AntiReplay2, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.messageId)
            output.encodeStringElement(desc, 1, self.time)
        }
    }
}
