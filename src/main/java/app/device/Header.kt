package app.device

import kotlinx.serialization.Serializable

/**
 * gzip defaults to null, so input without that field still decodes.
 */
@Serializable
data class Header(
    val data: String,
    val digest: String,
    val gzip: Boolean? = null
)
