package app.device

import com.belnevio.InMobileConfig
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the decoded server encryption public key and the encoded app key to the crypto provider
 * and returns its result encoded as a string.
 */
class EncryptKeyCoroutine(
    private val source:         AppComponents,
    private val config:          InMobileConfig,
    private val key:   SecretKey,
    private val request:         CipherParams,
) {

    suspend fun exchangeKey(scope: CoroutineScope): String {
        val hcl = AppComponents.cryptoProvider(source)
        // The config holds the server key as Base64, so it is decoded to raw bytes first.
        val serverPublicKeyBytes = EncodingUtils.decodeBase64(config.serverKeys.encryptionPubKey)
        // SecretKey.getEncoded returns null for keys without an encoding, and the !! then throws
        // rather than passing null on.
        val payload = hcl.decryptPayload(serverPublicKeyBytes = serverPublicKeyBytes, userAppKeyBytes = key.encoded!!, cipherParams = request)
        return Codec.toBase64(payload)
    }
}
