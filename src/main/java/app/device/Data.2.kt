package app.device

import kotlinx.serialization.Serializable

/**
 * toVersion defaults to null, so entries lacking it still decode.
 */
@Serializable
data class Data(
    val type: String,
    val fromVersion: String,
    val toVersion: String? = null
)
