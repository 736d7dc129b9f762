/*
 * Encrypts a byte array with AES-GCM under a freshly generated 256-bit key. Both the key and the
 * 12-byte IV come from the KeyStoreManager's secureRandom. IV, key and ciphertext are returned
 * together, and invoke lets the object be called as a function.
 */
package app.device

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

internal class EncryptionLambda(
    private val randomSource: KeyStoreManager,
    private val plaintext: ByteArray
) : () -> EncryptedPayload {

    fun getEncrypted(): EncryptedPayload {

        val keyGen = KeyGenerator.getInstance("AES")
        keyGen.init(256, randomSource.secureRandom)
        val key = keyGen.generateKey()

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A new random 12-byte nonce is drawn on every call.
        val iv = ByteArray(12)
        randomSource.secureRandom.nextBytes(iv)

        // The 128-bit tag is appended to the ciphertext, so 10 plaintext bytes yield 26 output
        // bytes.
        cipher.init(
            Cipher.ENCRYPT_MODE,
            key,
            GCMParameterSpec(128, iv)
        )

        val ciphertext = cipher.doFinal(plaintext)

        return EncryptedPayload(
            iv = iv,
            key = key,
            ciphertext = ciphertext
        )
    }

    override fun invoke(): EncryptedPayload = getEncrypted()
}
