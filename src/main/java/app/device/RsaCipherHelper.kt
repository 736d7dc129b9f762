/*
 * Runs RSA decryption and encryption through the provider cast to SessionStore, defaulting to OAEP
 * SHA-1 parameters; a provider of another type throws ClassCastException.
 */
package app.device

object RsaCipherHelper {
    fun decryptRsa(
        crypto: CryptoProvider,
        bytes: ByteArray,
        params: CipherParams = CipherParams.RSAES_OAEP_sha1_mgf1SHA1,
    ) = (crypto as SessionStore).decryptWithPrivateKey(bytes, params)

    fun encryptRsa(
        crypto: CryptoProvider,
        bytes: ByteArray,
        other: ByteArray,
        params: CipherParams = CipherParams.RSAES_OAEP_sha1_mgf1SHA1,
    ) = (crypto as SessionStore).encryptWithPublicKey(bytes, other, params)
}
