/*
 * Encrypts a byte array with AES-GCM under the key stored at alias in the owner's key store;
 * invoking the object runs encrypt, which returns a random 12-byte IV followed by the ciphertext
 * and 128-bit tag.
 */
package app.device

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal class AesEncryptLambda(
    private val owner: KeyStoreManager,
    private val alias: String,
    private val plain: ByteArray,
) : Function0<ByteArray> {

    override fun invoke(): ByteArray = encrypt()

    fun encrypt(): ByteArray {
        val entry = owner.keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry
        val key = entry.secretKey
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        // Generate a fresh 96-bit IV for GCM.
        val iv = ByteArray(12)
        owner.secureRandom.nextBytes(iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))

        // Envelope: [iv | ciphertext | tag]
        val out = ByteArray(iv.size + cipher.getOutputSize(plain.size))
        System.arraycopy(iv, 0, out, 0, iv.size)
        cipher.doFinal(plain, 0, plain.size, out, iv.size)
        return out
    }
}
