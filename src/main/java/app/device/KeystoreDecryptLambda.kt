package app.device

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal class KeystoreDecryptLambda(
    private val keyStoreProvider: KeyStoreManager,
    private val alias: String,
    private val cipherText: ByteArray
) : () -> ByteArray {
    override fun invoke() = decrypt()
    // The first 12 bytes of the input are the GCM IV, the rest is ciphertext plus tag.
    internal fun decrypt(): ByteArray {
        // Throws if the alias is missing or does not hold a secret key.
        val entry = keyStoreProvider.keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry
        return Cipher.getInstance("AES/GCM/NoPadding").run {
            // The tag is 128 bits and the IV is bytes 0 until 12.
            init(Cipher.DECRYPT_MODE, entry.secretKey, GCMParameterSpec(128, cipherText, 0, 12))
            // Decryption starts at offset 12 and throws if the tag does not verify.
            doFinal(cipherText, 12, cipherText.size - 12)
        }
    }
}
