package app.device

import kotlinx.serialization.Serializable

/**
 * Represents a model update.
 */
@Serializable
data class Data(
    val previousVersion: String,
    val currentVersion: String,
    val type: String?,
    val groupDeltas: GroupDeltas
)
