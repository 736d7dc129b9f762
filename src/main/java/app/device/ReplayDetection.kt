package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Neither field has a default, so both must be present when decoding.
 */
@Serializable(with = ReplayDetectionSerializer::class)
data class ReplayDetection(
    val status: String,
    val thresholdTime: Long
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, status: String?, thresholdTime: Long, marker: Any?) : this(
        status!!,
        if ((seen and 2) == 0) throw SerializationException("Field 'thresholdTime' is required") else thresholdTime
    )

    companion object {
        fun `write$Self`(self: ReplayDetection, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.status)
            output.encodeLongElement(desc, 1, self.thresholdTime)
        }
    }
}
