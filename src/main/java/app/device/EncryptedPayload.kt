package app.device

import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * A body encrypted under a fresh AES key (EncryptionLambda), or an AES key and cipher text taken
 * apart from a wrapped message (KeyStoreManager.parseCrypto).
 */
class EncryptedPayload(val iv: ByteArray, val key: SecretKey, val ciphertext: ByteArray) {
    /** The key bytes and the cipher text, which starts with its 12-byte IV. */
    constructor(keyBytes: ByteArray, cipherTextBytes: ByteArray) : this(
        cipherTextBytes.copyOfRange(0, 12),
        SecretKeySpec(keyBytes, "AES"),
        cipherTextBytes.copyOfRange(12, cipherTextBytes.size),
    )

    /** The IV in Base64: the header's iv field (ReportLoader's body). */
    fun getPublicKeyBase64(): String = Codec.toBase64(iv)

    fun getCiphertextBase64(): String = Codec.toBase64(ciphertext)

    fun getAesKey(): SecretKey = key
}

/** ReportLoader's name for [Codec]. */
internal typealias TextEncoding = Codec
