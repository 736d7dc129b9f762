package app.device

import java.security.MessageDigest
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The device's keys as KeyStoreManager keeps them (RSA pair, one AES key per storage box), and
 * the [CryptoProvider] calls its users make, done with them.
 */
interface SessionStore : CryptoProvider {
    val publicKey: PublicKey

    fun decryptWithAlias(keyAlias: String, data: ByteArray): ByteArray
    fun signData(data: ByteArray): ByteArray
    fun verifyPssSignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean
    fun decryptWithPrivateKey(data: ByteArray, algorithm: CipherParams): ByteArray
    fun encryptWithPublicKey(publicKeyBytes: ByteArray, data: ByteArray, algorithm: CipherParams): ByteArray
    fun deleteRsaKey()

    /** SecureStorage reads its boxes through this name: the box key decrypts. */
    override fun signData(keyAlias: String, data: ByteArray): ByteArray = decryptWithAlias(keyAlias, data)

    override fun getPublicKey2(): PublicKey? = publicKey

    override fun decryptSymmetric(combinedData: ByteArray, config: CipherParams): ByteArray =
        decryptWithPrivateKey(combinedData, config)

    /** The AES key is unwrapped with the device key; the data is a 12-byte IV, then AES-GCM cipher text. */
    override fun decryptPayload(encryptedData: ByteArray, encryptedSymmetricKey: ByteArray, config: CipherParams): ByteArray {
        val key = SecretKeySpec(decryptWithPrivateKey(encryptedSymmetricKey, config), "AES")
        return decryptAesGcm(key, encryptedData.copyOfRange(0, 12), encryptedData.copyOfRange(12, encryptedData.size))
    }

    /** The second check on the server keys: an RSA-PSS signature. */
    override fun verifyHmac(data: ByteArray, signature: ByteArray, keyBytes: ByteArray): Boolean =
        verifyPssSignature(data, signature, keyBytes)

    override fun digest(data: ByteArray): ByteArray? = MessageDigest.getInstance("SHA-256").digest(data)

    override fun deleteAllKeys() {
        deleteRsaKey()
        ColorBox.values().forEach { deleteKey(it.keyAlias()) }
    }

    /** Fails when the RSA pair cannot be read, so that a new one is made. */
    fun loadKeys() {
        publicKey
    }

    fun deleteKey() = deleteRsaKey()

    /** Makes the storage boxes' AES keys that do not exist yet. */
    fun shutdown() = ColorBox.values().forEach { generateAesKey(it.keyAlias()) }
}

/** AES-GCM with a 128-bit tag, as the payloads use it. */
internal fun decryptAesGcm(key: SecretKey, iv: ByteArray, data: ByteArray): ByteArray =
    Cipher.getInstance("AES/GCM/NoPadding").run {
        init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        doFinal(data)
    }
