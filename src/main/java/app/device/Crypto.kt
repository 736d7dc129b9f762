package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException

/**
 * No field has a default, so every key must be present; only wrappedSymEnckey may be null.
 */
@Serializable(with = CryptoConfigSerializer::class)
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
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen: Int, peerEncPubkey: List<String>?, signingPubkey: String?, wrappedSymEnckey: String?, iv: String?,
        bodyMd: String?, antiTamperMd: String?, antiTamperMode: String?, asym: String?, sym: String?, encode: String?,
        wrappedSymIntegKey: String?, marker: Any?,
    ) : this(checkCryptoSeen(seen, peerEncPubkey)!!, signingPubkey!!, wrappedSymEnckey, iv!!, bodyMd!!, antiTamperMd!!, antiTamperMode!!, asym!!,
        sym!!, encode!!, wrappedSymIntegKey!!)

    /** The response's names: the wrapped AES key and the scheme that wrapped it. */
    val encryptedKey: String? get() = wrappedSymEnckey
    val keyAlgorithm: String get() = asym
}

private val cryptoFieldNames = listOf(
    "peerEncPubkey", "signingPubkey", "wrappedSymEnckey", "iv", "bodyMd", "antiTamperMd",
    "antiTamperMode", "asym", "sym", "encode", "wrappedSymIntegKey",
)

private fun <T> checkCryptoSeen(seen: Int, first: T?): T? {
    val missing = cryptoFieldNames.filterIndexed { i, _ -> (seen and (1 shl i)) == 0 }
    if (missing.isNotEmpty()) throw SerializationException("Fields $missing are required for type Crypto, but they were missing")
    return first
}

typealias CryptoPayload = Crypto
