package app.device

import kotlinx.serialization.Serializable

/**
 * Holds the license's entitlements and an expiration timestamp, serialized with
 * kotlinx.serialization.
 */
@Serializable
data class License(
    val entitlements: List<String>,
    val expirationDate: Long
)
