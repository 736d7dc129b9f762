package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InvalidResponseException
import java.io.ByteArrayOutputStream
import java.security.PublicKey
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.SecretKey
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * The message envelope. Outgoing: the objects and the metadata go into an OpaqueObject, which is
 * encrypted under a fresh AES key, the key wrapped with the server's RSA key, and the header
 * signed with the device key (ConfigSyncTask). Incoming: the reverse, checked against the
 * server's signing key (SecureResponseFetcher).
 */
class AppComponents(
    val configStore: StateStorage,
    val taskDispatcher: TaskDispatcher,
    val deviceReporter: DeviceReporter,
    val jsonCodec: JsonCodec,
    val payloadDecoder: Json,
    keys: SessionStore,
) {
    val cryptoProvider = PayloadCrypto(keys)

    /** Steps of a message (stored, submitted, written, finished) go to the task dispatcher. */
    val eventListener: TaskDispatcher get() = taskDispatcher

    /** Whether the server compresses: a response's gzip flag sets it, and requests follow it. */
    val sessionState = GzipState()
    val syncFlags: GzipState get() = sessionState

    /** Unique for each message; the anti-replay message id carries it. */
    val sessionId: String get() = UUID.randomUUID().toString()

    suspend fun encode(objects: List<ReplayChecker?>, forceRefresh: Boolean = false, metadata: LogResult? = null): ByteArray =
        coroutineScope { ConfigSyncTask(this@AppComponents, metadata, objects.filterNotNull(), forceRefresh).sendSignedConfig(this) }

    suspend fun sendMessages(objects: List<ReplayChecker?>): ByteArray = encode(objects)

    suspend fun sendEntries(objects: List<ReplayChecker?>): ByteArray = encode(objects)

    suspend fun buildPayload(objects: List<ReplayChecker?>, metadata: LogResult? = null): ByteArray = encode(objects, false, metadata)

    /** The server's answer, decrypted and checked. */
    suspend fun decode(bytes: ByteArray): ObjectsResponse =
        coroutineScope { SecureResponseFetcher(this@AppComponents, bytes).fetch(this) }
            ?: throw InvalidResponseException("Invalid response from the server")

    /** The AES key, wrapped with the server's encryption key, in Base64. */
    suspend fun encryptAesKey(config: InMobileConfig, key: SecretKey, params: CipherParams): String =
        coroutineScope { EncryptKeyCoroutine(this@AppComponents, config, key, params).exchangeKey(this) }

    /** A compressed body: gzip, then Base64 so that it stays text. */
    fun wrapPayload(json: String): String {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(json.toByteArray(Charsets.UTF_8)) }
        return Codec.toBase64(out.toByteArray())
    }

    fun decompressGzip(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }

    /**
     * The header's digest must be that of its data and be signed with the server's signing key,
     * and the body's digest must be the one the header holds.
     */
    fun verifySignature(signingKey: ByteArray, body: ByteArray, header: HeaderData, payload: EncryptedPayload2) {
        val headerJson = EncodingUtils.decodeBase64(payload.header.data).decodeToString()
        val valid = Codec.digestBase64(headerJson) == payload.header.digest &&
            cryptoProvider.keys.verifyPssSignature(
                signingKey,
                payload.header.digest.toByteArray(Charsets.UTF_8),
                EncodingUtils.decodeBase64(payload.integrity.signature),
            ) &&
            Codec.digestBase64(body.decodeToString()) == header.crypto.bodyMd
        if (!valid) throw InvalidResponseException("Failed to validate response payload")
    }

    /** The crypto of the envelope, under the names ConfigSyncTask and SecureResponseFetcher use. */
    class PayloadCrypto(internal val keys: SessionStore) {
        /** Encrypts the body under a fresh AES key and IV. */
        fun parseCrypto(json: String): EncryptedPayload = EncryptionLambda(keys as KeyStoreManager, json.toByteArray(Charsets.UTF_8))()

        fun getPublicKey(): PublicKey = keys.publicKey

        fun signDataBytes(data: ByteArray): ByteArray = keys.signData(data)

        /** Unwraps the response's AES key with the device key. */
        fun decryptSymmetric(wrappedKey: ByteArray, params: CipherParams): ByteArray = keys.decryptWithPrivateKey(wrappedKey, params)

        /** Decrypts the response body. */
        fun encryptWithAesKey(key: SecretKey, iv: ByteArray, body: ByteArray): ByteArray = decryptAesGcm(key, iv, body)

        /** Wraps the request's AES key with the server's encryption key. */
        fun decryptPayload(serverPublicKeyBytes: ByteArray, userAppKeyBytes: ByteArray, cipherParams: CipherParams): ByteArray =
            keys.encryptWithPublicKey(serverPublicKeyBytes, userAppKeyBytes, cipherParams)
    }

    class GzipState {
        private var gzip: Boolean? = null

        fun setGzipEnabled(enabled: Boolean) {
            gzip = enabled
        }

        fun isRefreshEnabled(): Boolean? = gzip
    }

    companion object {
        fun cryptoProvider(source: AppComponents): PayloadCrypto = source.cryptoProvider
    }
}

fun ObjectsResponse.getObjects(): List<ApplicationObject> = objs

/** The response fetcher's names for decoding with [Json]. */
internal fun <T> Json.decodeFromString(string: String, deserializer: DeserializationStrategy<T>): T =
    decodeFromString(deserializer, string)

internal fun <T> Json.decodeFromByteArray(bytes: ByteArray, deserializer: DeserializationStrategy<T>): T =
    decodeFromString(deserializer, bytes.decodeToString())
