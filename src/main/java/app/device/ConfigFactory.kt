/*
 * Builds InMobileConfig objects either from an account GUID plus server keys given as encoded
 * bytes, or from an MMEWrapperConfiguration, and maps log names to MMEConstants.Logs values. The
 * byte path checks its inputs, decodes the bytes as text with the codec this factory holds,
 * reports and wraps any decoding failure, and passes the other fields through unchanged. The
 * member and companion overloads all funnel into createConfig with no automatic update interval,
 * and the companion ones always pass a null logURL. loadConfig hands this factory to ConfigLoader
 * on the IO dispatcher.
 */
package app.device

import android.content.Context
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidConfigException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapperConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigFactory(private val serializer: JsonCodec) {
    internal val json: JsonCodec get() = serializer

    /** [createConfig] under the callers' names. */
    fun serializer(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        extraParam: String?,
        registrationURL: String?,
        logURL: String? = null
    ): InMobileConfig = createConfig(accountGuid, serverKeysMessage, applicationId, extraParam, registrationURL, logURL)

    /**
     * Delegates to toLogs, so unknown names are dropped the same way.
     */
    fun toLogTypes(names: Iterable<String>): Set<MMEConstants.Logs> = toLogs(names)

    companion object {
        fun serializer(
            factory: ConfigFactory,
            accountGuid: String?,
            serverKeysMessage: ByteArray?,
            applicationId: String?,
            extraParam: String?,
            registrationURL: String?
        ): InMobileConfig = factory.createConfig(accountGuid, serverKeysMessage, applicationId, extraParam, registrationURL, null)

        fun create(
            factory: ConfigFactory,
            accountGuid: String?,
            serverKeysMessage: ByteArray?,
            applicationId: String?,
            extraParam: String?,
            registrationURL: String?,
            headers: Map<String, String>? = null
        ): InMobileConfig = factory.createConfig(accountGuid, serverKeysMessage, applicationId, extraParam, registrationURL, null)
    }

    internal fun createConfig(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        extraParam: String?,
        registrationURL: String?,
        logURL: String?,
        automaticUpdateInterval: Int? = null
    ): InMobileConfig {
        // isNullOrEmpty rejects both null and "" before any decoding work.
        if (accountGuid.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        // An empty array is rejected here, so the decoder never sees an empty string.
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }

        val result = runCatching {
            // The codec is resolved from the SDK core, but decoding uses the one held by this factory.
            SdkCore.instance.get2(JsonCodec::class)
            serializer.decodeString(serverKeysMessage.decodeToString(), InMobileServerKeys.serializer())
        }

        // Reports the error first, then throws with the original as cause, so execution never
        // reaches getOrThrow after a failure.
        result.onFailure { e ->
            ErrorReporter.report(e)
            throw InMobileFailedException("Failed to deserialize the server keys", e)
        }

        // Reached only when decoding succeeded, so getOrThrow returns the value and does not
        // throw.
        val serverKeysMessageObj: InMobileServerKeys = result.getOrThrow()
        // applicationId, extraParam and registrationURL are not checked and may be null.
        return InMobileConfig(
            accountGuid,
            serverKeysMessageObj,
            applicationId,
            extraParam,
            registrationURL,
            logURL,
            automaticUpdateInterval
        )
    }

    /**
     * For each name, takes the first enum value whose LogNames.nameOf equals it and skips names
     * with no match. The LinkedHashSet collapses duplicates and keeps first-seen order, so
     * ["a","x","a"] with only "a" matching gives a one-element set.
     */
    fun toLogs(names: Iterable<String>): Set<MMEConstants.Logs> {
        val logs = LinkedHashSet<MMEConstants.Logs>()
        for (name in names) {
            MMEConstants.Logs.values().find { LogNames.nameOf(it) == name }?.let { logs.add(it) }
        }
        return logs
    }

    /**
     * Suspends the caller while ConfigLoader runs on the IO dispatcher with this factory.
     */
    suspend fun loadConfig(context: Context): InMobileConfig {
        return withContext(Dispatchers.IO) { ConfigLoader(context, this@ConfigFactory).loadConfig() }
    }

    /**
     * Copies the seven server key fields one by one into InMobileServerKeys and sets extraParam to
     * null. Any exception thrown while reading the wrapper or building the config is rethrown as
     * InvalidConfigException with the cause attached.
     */
    fun fromWrapperConfig(mmeWrapperConfig: MMEWrapperConfiguration): InMobileConfig {
        try {
            val serverKeys = InMobileServerKeys(
                mmeWrapperConfig.serverKeyData.encryptionPubKey,
                mmeWrapperConfig.serverKeyData.encryptionPubKeyType,
                mmeWrapperConfig.serverKeyData.encryptionAlgorithm,
                mmeWrapperConfig.serverKeyData.signature,
                mmeWrapperConfig.serverKeyData.signatureType,
                mmeWrapperConfig.serverKeyData.signingPubKey,
                mmeWrapperConfig.serverKeyData.signingPubKeyType
            )
            return InMobileConfig(
                mmeWrapperConfig.accountID,
                serverKeys,
                mmeWrapperConfig.applicationID,
                null,
                mmeWrapperConfig.registrationURL,
                mmeWrapperConfig.logURL,
                mmeWrapperConfig.automaticUpdateInterval,
                mmeWrapperConfig.burstUrl
            )
        } catch (e: Exception) {
            throw InvalidConfigException("Invalid MMEWrapperConfiguration", e)
        }
    }
}
