/*
 * Decrypts the held data with AES-GCM under the given key and IV and a 128-bit tag when invoked;
 * doFinal throws if the tag does not verify.
 */
package app.device

import javax.crypto.Cipher
import javax.crypto.SecretKey

internal class GcmDecryptor(private val iv: ByteArray, private val key: SecretKey, private val data: ByteArray) : Function0<ByteArray> {
    override operator fun invoke(): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = javax.crypto.spec.GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        return cipher.doFinal(data)
    }
}
