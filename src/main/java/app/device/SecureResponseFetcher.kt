/*
 * Turns an encrypted server response into an ObjectsResponse. fetch requires a stored config and
 * an envelope-shaped body, then loadResponse parses the envelope, decodes its base64 header,
 * unwraps the symmetric key, decrypts the body, optionally gunzips it, verifies its signature
 * against the configured server signing key and deserializes it. The owner's event listener
 * receives the raw body first, then the header and the final bytes along the way, and finish after
 * unpacking succeeds or fails.
 */
package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.InvalidResponseException
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope

class SecureResponseFetcher(
    private val owner: AppComponents,
    private val body: ByteArray,
) {
    suspend fun fetch(scope: CoroutineScope): ObjectsResponse? {
        val keystore = owner.configStore.getConfig()
        // Without a config there are no server keys to verify against, so this throws before the
        // listener is touched.
        if (keystore == null) {
            throw InMobileFailedException("The device is not initialized")
        }

        owner.eventListener.storeBytes(body)
        val bodyStr = body.toString(Charsets.UTF_8)

        // A plain substring test rejects bodies lacking the envelope field before any decoding is
        // attempted.
        if (!bodyStr.contains("encryptedBody")) {
            throw InvalidResponseException("Invalid response from the server - $bodyStr")
        }

        val blob = try {
            try {
                loadResponse(keystore, bodyStr)
            } catch (e: Exception) {
                owner.eventListener.handleError(e)
                // Library exceptions pass through unchanged; anything else is logged and wrapped
                // as an invalid-response error.
                if (e is InMobileException) {
                    throw e
                }
                RegistryHolder2.logError("An error occurred when trying to unpack an opaque object", e)
                throw InvalidResponseException("An unexpected error has occurred", e)
            }
        } catch (e: Throwable) {
            // finish runs on both the failure and success paths, after handleError when an error
            // occurred.
            owner.eventListener.finish()
            throw e
        }

        owner.eventListener.finish()
        return blob
    }

    private suspend fun loadResponse(keystore: InMobileConfig, bodyStr: String): ObjectsResponse {
        val factory = EncryptedPayload2.serializer()
        val payload = owner.payloadDecoder
            .decodeFromString(bodyStr, factory) as EncryptedPayload2
        owner.eventListener.submitRequest(payload.header)

        val headerFactory = HeaderData.serializer()
        val headerData = owner.payloadDecoder
            .decodeFromByteArray(payload.header.data.decodeBase64(), headerFactory) as HeaderData

        if (headerData.crypto.encryptedKey == null) {
            throw InvalidResponseException("Failed to validate response payload due to missing keys")
        }

        val vl = owner.cryptoProvider
        val hcl = headerData.crypto
        val hmacKey = hcl.keyAlgorithm
        // The header's keyAlgorithm value picks the CipherParams used to unwrap the encrypted
        // symmetric key.
        val cl = CipherParams.Companion.fromValue(hmacKey)
        val decryptedBytes = hcl.encryptedKey!!.decodeBase64().run {
            vl.decryptSymmetric(this, cl)
        }

        var zip = SecretKeySpec(decryptedBytes, 0, decryptedBytes.size, "AES")
        val iv = headerData.crypto.iv.decodeBase64()
        // A body that fails to decrypt is reported and rejected.
        val decryptedData = try {
            val vl2 = owner.cryptoProvider
            vl2.encryptWithAesKey(
                zip,
                iv,
                payload.encryptedBody.decodeBase64()
            )
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            throw InvalidResponseException("Failed to decrypt response payload", e)
        }

        // A header without a gzip flag is treated as uncompressed, and the choice is recorded in
        // session state.
        val gzip = payload.header.gzip ?: false

        var decompressedBytes = if (gzip) {
            owner.decompressGzip(decryptedData)
        } else {
            decryptedData
        }

        owner.sessionState.setGzipEnabled(gzip)

        // Verification runs on the decompressed bytes, before the listener sees them or they are
        // decoded.
        owner.verifySignature(
            keystore.getServerKeys().getSigningPubKey().decodeBase64(),
            decompressedBytes,
            headerData,
            payload
        )

        owner.eventListener.writeBytes(decompressedBytes)
        val blob = decompressedBytes.run {
            val getBlobFactory = ObjectsResponse.serializer()
            owner.payloadDecoder.decodeFromByteArray(
                this,
                getBlobFactory
            ) as ObjectsResponse
        }
        return blob
    }
}
