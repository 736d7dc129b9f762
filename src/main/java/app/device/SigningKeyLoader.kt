/*
 * Derives a hex digest of the signing public key held in the configuration.
 */
package app.device

import com.belnevio.InMobileConfig
import kotlinx.coroutines.CoroutineScope

internal class SigningKeyLoader (private val config: InMobileConfig){
    suspend fun getSigningKeyHash(scope: CoroutineScope): String {
        // The key string is Base64-decoded, the bytes are run through Codec.sha256, and the digest
        // is rendered by Codec.toHex.
        val calCerHash = Codec.toHex(
            Codec.sha256(
                EncodingUtils.decodeBase64(
                    config.serverKeys.signingPubKey
                )
            )
        )
        return calCerHash
    }
}
