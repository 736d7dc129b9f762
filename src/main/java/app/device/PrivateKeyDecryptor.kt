/*
 * Decrypts one fixed byte array on each call, using the private key from keyHolder with the
 * transformation and parameter spec from cipherSpec. A new Cipher is created on every call.
 */
package app.device

import javax.crypto.Cipher

internal class PrivateKeyDecryptor(
    private val keyHolder: SSEObject,
    private val cipherSpec: CipherSpec,
    private val encryptedBytes: ByteArray
) : () -> ByteArray {
    override fun invoke(): ByteArray {
        return decrypt()
    }

    fun decrypt(): ByteArray {
        val key = keyHolder.privateKey
        val cipher = Cipher.getInstance(cipherSpec.transformation)
        cipher.init(Cipher.DECRYPT_MODE, key, cipherSpec.algorithmParameterSpec)
        return cipher.doFinal(encryptedBytes)
    }
}
