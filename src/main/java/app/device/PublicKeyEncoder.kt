/*
 * Returns the encoded public key bytes passed through toBase64; a null key throws
 * NullPointerException.
 */
package app.device

internal class PublicKeyEncoder(private val keyPairHolder: MobileSecurityClient) {
    suspend fun encodePublicKey(): String {
        return keyPairHolder.crypto.getPublicKey2()!!.encoded.toBase64()
    }
}
