package app.device

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present; only wrappedSymEnckey may be null.
 */
@Serializable
data class Crypto(
    val peerEncPubkey: List<String>,
    val signingPubkey: String,
    val wrappedSymEnckey: String?,
    val iv: String,
    val bodyMd: String,
    val antiTamperMd: String,
    val antiTamperMode: String,
    val asym: String,
    val sym: String,
    val encode: String,
    val wrappedSymIntegKey: String,
)
