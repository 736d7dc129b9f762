package app.device

import kotlinx.serialization.Serializable

/**
 * It is serialized with two required fields, antiReplay and crypto, and neither has a default.
 */
@Serializable
data class HeaderData(
    val antiReplay: AntiReplay2,
    val crypto: CryptoPayload,
) { companion object {} }
