package app.device

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both must be present when decoding.
 */
@Serializable
data class ReplayDetection(
    val status: String,
    val thresholdTime: Long
)
