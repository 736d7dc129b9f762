/*
 * Holds a response's cryptographic header, with every value as a string and the peer's encryption
 * keys as a list.
 */
package app.device

import kotlinx.serialization.Serializable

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
    /**
     * Builds from nullable values, throwing NullPointerException if any required field is null;
     * only wrappedSymEnckey may stay null, and seen and marker are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen: Int, peerEncPubkey: List<String>?, signingPubkey: String?, wrappedSymEnckey: String?, iv: String?,
        bodyMd: String?, antiTamperMd: String?, antiTamperMode: String?, asym: String?, sym: String?, encode: String?,
        wrappedSymIntegKey: String?, marker: Any?,
    ) : this(peerEncPubkey!!, signingPubkey!!, wrappedSymEnckey, iv!!, bodyMd!!, antiTamperMd!!, antiTamperMode!!, asym!!,
        sym!!, encode!!, wrappedSymIntegKey!!)

    /** The response's names: the wrapped AES key and the scheme that wrapped it. */
    val encryptedKey: String? get() = wrappedSymEnckey
    /**
     * Returns the same value as asym.
     */
    val keyAlgorithm: String get() = asym
}

typealias CryptoPayload = Crypto
