package app.device

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

internal class RsaEncryptor(
    private val encodedKey: ByteArray,
    private val cipherSpec: CipherParams,
    private val payload: ByteArray
) {
    fun encrypt(): ByteArray {
        val keySpec = X509EncodedKeySpec(encodedKey)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(keySpec)
        val cipher = Cipher.getInstance(cipherSpec.transformation())
        // Mode 1 is Cipher.ENCRYPT_MODE. The key must be X.509 SubjectPublicKeyInfo bytes, and the
        // payload must fit one RSA block.
        cipher.init(1, publicKey, cipherSpec.parameters())
        return cipher.doFinal(payload)
    }
}
