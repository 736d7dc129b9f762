package app.device

import com.belnevio.InMobileFailedException
import com.belnevio.MMEUtilities
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Builds the signed, encrypted request payload and hands it to the task dispatcher.
 */
internal class ConfigSyncTask(
    private val serviceLocator: AppComponents,
    private val session: LogResult?,
    private val attributes: List<ReplayChecker>,
    private val forceRefresh: Boolean
) {

    /**
     * Throws before any flush or collection when no current config is stored, so nothing else runs
     * for an uninitialized device.
     */
    suspend fun sendSignedConfig(scope: CoroutineScope): ByteArray {
        val config = serviceLocator.configStore.currentConfig()
            ?: throw InMobileFailedException("The device is not initialized")

        serviceLocator.taskDispatcher.flush()

        // A session passed in is used as is; only a null one triggers a fresh collect.
        val collectedSession = session ?: serviceLocator.deviceReporter.collect()

        val plainJson = serviceLocator.jsonCodec.encode(
            OpaqueObject(1.1f, attributes, collectedSession),
            OpaqueObject.serializer()
        )

        serviceLocator.taskDispatcher.processBlock(plainJson.encodeToByteArray())

        // Works on the payload as it was before the optional wrapping below.
        val plainDigest = scope.async { Codec.digestBase64(plainJson) }

        // The == true check treats a null flag as disabled; forceRefresh overrides the flag either
        // way.
        val isLocationEnabled = forceRefresh || serviceLocator.syncFlags.isRefreshEnabled() == true
        var payloadJson = plainJson
        // Only the wrapped form reaches parseCrypto and processChunk; processBlock and the digest
        // keep the plain JSON.
        if (isLocationEnabled) {
            payloadJson = serviceLocator.wrapPayload(payloadJson)
            serviceLocator.taskDispatcher.processChunk(payloadJson.encodeToByteArray())
        }

        // The AES key, public key and ciphertext all come from this one ecc10a, so the key wrapped
        // below matches the ciphertext sent.
        val ecc10a = serviceLocator.cryptoProvider.parseCrypto(payloadJson)
        val secondPublicKey = scope.async { ecc10a.getPublicKeyBase64() }
        val secondAES = scope.async { ecc10a.getCiphertextBase64() }
        val aesSecret: SecretKey = ecc10a.getAesKey()

        val firstSignatureKey = scope.async { config.serverKeys.findSignatureKey() }
        val cipherParams = CipherParams.forAlgorithm(config.serverKeys.encryptionAlgorithm)
        val contentEncrypted = scope.async {
            serviceLocator.encryptAesKey(config, aesSecret, cipherParams)
        }
        val secondHeader = AntiReplay2(
            messageId = "0." + serviceLocator.sessionId,
            time = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
        )

        val firstPublicKey = Codec.encodeBase64(serviceLocator.cryptoProvider.getPublicKey().encoded)
        val secondTransformation = cipherParams.transformation()

        // The deferred steps are awaited only from here on, so they overlap with the header and
        // public key encoding above.
        val signatureKeys = listOf(firstSignatureKey.await())
        val firstAES = contentEncrypted.await()
        val thirdPublicKey = secondPublicKey.await()
        val digest = plainDigest.await()

        val hf = CryptoPayload(
            peerEncPubkey = signatureKeys,
            signingPubkey = firstPublicKey,
            wrappedSymEnckey = firstAES,
            iv = thirdPublicKey,
            bodyMd = digest,
            antiTamperMd = "N/A",
            antiTamperMode = "N/A",
            asym = secondTransformation,
            sym = "AES-256-GCM",
            encode = "BASE64",
            wrappedSymIntegKey = "N/A"
        )

        val secondInnerPayload = InnerPayload(secondHeader, hf)
        val jsonFinger = serviceLocator.jsonCodec.encode(secondInnerPayload, InnerPayload.serializer())
        val highestPayloadByTime = scope.async { Codec.encodeContent(jsonFinger) }
        // This is the Base64 of a 32-byte SHA-256 hash, always 44 characters, and it is both
        // signed and sent in the header.
        val dataFinger = Codec.encodeBase64(Codec.sha256(jsonFinger))

        // The Base64 digest is signed as UTF-8 bytes.
        val contextHashServer = dataFinger.toByteArray(Charsets.UTF_8)
        val firstSignature = Codec.encodeBase64(serviceLocator.cryptoProvider.signDataBytes(contextHashServer))

        // The header records whether the payload was wrapped.
        val hh = Header(highestPayloadByTime.await(), dataFinger, isLocationEnabled)
        val anrt = IntegrityInfo(firstSignature, "N/A", "signature")
        val finalEncryptedData = InnerScanningPayload(
            encryptedBody = secondAES.await(),
            header = hh,
            integrity = anrt
        )
        val encrypted_payload = serviceLocator.jsonCodec.encode(finalEncryptedData, InnerScanningPayload.serializer())

        // The same encoded bytes given to processWithTarget are returned.
        serviceLocator.taskDispatcher.processWithTarget(hh, anrt, encrypted_payload.encodeToByteArray())

        return encrypted_payload.encodeToByteArray()
    }

}
