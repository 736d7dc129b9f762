package app.device

import kotlinx.serialization.Serializable

/**
 * Name and versionCode may be null; digests has no default, so serialized input must include it.
 */
@Serializable
data class AndroidMessageDigest(val name: String?,
                                val versionCode: String?,
                                val digests: List<String>,)
