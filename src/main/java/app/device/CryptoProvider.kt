/*
 * Declares the device's key and cipher operations: creating, using and deleting keystore keys by
 * alias, decrypting and checking payloads, and hashing data.
 */
package app.device

import java.security.PublicKey
import javax.crypto.SecretKey

interface CryptoProvider {
    fun encryptWithAlias(keyAlias: String, data: ByteArray): ByteArray
    fun createRsaKey()

    /**
     * Takes the encrypted body together with its wrapped symmetric key, with CipherParams
     * supplying the cipher settings.
     */
    fun decryptPayload(encryptedData: ByteArray, encryptedSymmetricKey: ByteArray, config: CipherParams): ByteArray

    fun signData(keyAlias: String, data: ByteArray): ByteArray
    fun parseCrypto(data: ByteArray): EncryptedPayload
    /**
     * May return null.
     */
    fun getPublicKey2(): PublicKey?
    fun generateAesKey(keyAlias: String)

    fun encryptWithAesKey(aesKey: SecretKey, data: ByteArray, iv: ByteArray): ByteArray

    fun decryptSymmetric(combinedData: ByteArray, config: CipherParams): ByteArray

    /**
     * The key comes as raw bytes here, not as a keystore alias.
     */
    fun verifyHmac(data: ByteArray, signature: ByteArray, keyBytes: ByteArray): Boolean

    fun verifySignature(data: ByteArray, signature: ByteArray, publicKeyBytes: ByteArray): Boolean

    /**
     * May return null instead of a hash.
     */
    fun digest(data: ByteArray): ByteArray?

    fun deleteKey(keyAlias: String?)
    fun deleteAllKeys()
}
