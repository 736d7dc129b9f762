/*
 * Uploads payloads for the requested types, then puts each readable signature into a map. The
 * upload runs inside coroutineScope, so signatures are read only after it has completed.
 */
package app.device

import com.belnevio.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Hands the payloads for [targetTypes] to [SignatureUploadLambda], then collects the signature of each type that
 * can be read.
 */
internal class FilterSignaturesRequest(
    private val targetTypes: Collection<String>,
    private val managedApis: InMobileApi,
    private val batchSize: Int?
) {

    suspend fun collect(scope: CoroutineScope): Map<String, Any> {
        // With no types, this returns at once and never builds payloads or reads the config.
        if (targetTypes.isEmpty()) return emptyMap()
        val lazyUploadSources = managedApis.payloads(targetTypes, batchSize)
        val configurationManager = managedApis.stateManager.currentConfig()
        // A missing log URL throws InvalidParameterException before any upload starts.
        val logUrl = configurationManager.logURL ?: throw InvalidParameterException("No log URL provided during setup.")
        // coroutineScope waits for every child coroutine that the lambda launches before the loop
        // below runs.
        coroutineScope {
            SignatureUploadLambda(
                targetEntities = lazyUploadSources,
                baseApis = managedApis,
                targetUrl = logUrl,
                configuration = configurationManager,
            ).invoke(this)
        }

        val filteredMap = mutableMapOf<String, Any>()
        for (type in targetTypes) {
            // A type that throws or yields null is left out. For types a and b where b fails, the
            // result holds only a.
            val signature = runCatching { managedApis.getSignature(type, scope.coroutineContext) }.getOrNull()
            if (signature != null) {
                filteredMap[type] = signature
            }
        }

        return filteredMap
    }
}
