package app.device

import com.belnevio.InMobileConfig
import kotlinx.coroutines.CoroutineScope

/** Posts the signature-list request to the log URL and applies the signatures the server answers with. */
internal class SignatureUploadLambda(
    private val targetEntities: ByteArray,
    private val baseApis: InMobileApi,
    private val targetUrl: String,
    private val configuration: InMobileConfig,
) : suspend (CoroutineScope) -> Map<String, Any> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, Any> {
        val response = baseApis.network.postPayload(targetUrl, targetEntities, configuration.accountID, configuration.appID)
        return baseApis.getPayloads().sendBytes(response ?: ByteArray(0))
    }
}
