package app.device

import kotlinx.serialization.Serializable

/**
 * Both maps default to null, so absent keys decode without error.
 */
@Serializable
data class DeltaApps(
    val additions: Map<String, List<String>>? = null,
    val deletions: Map<String, List<String>>? = null,
)
