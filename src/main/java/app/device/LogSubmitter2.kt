package app.device

import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal class LogSubmitter2(
    private val client: MobileSecurityClient,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val logs: Collection<MMEConstants.Logs>?,
    private val extras: Map<String, String>?,
    private val url: String,
    private val eventType: MMEConstants.MLEventType?
) {
    suspend fun submit(scope: CoroutineScope): ByteArray {
        val entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE)
        // Entitlements and disclosures are set before any collection job is launched.
        client.stateManager.updateEntitlements(entitlements = entitlements)

        client.stateManager.updateDisclosures(disclosures)

        // The message digest is only collected when it is requested (or no logs are given) and enabled
        val digestDeferred = if (logs?.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST) == false
            || !client.logCollectionService.isLogEnabled("android_message_digest")) {
            null
        } else {
            scope.async(start = CoroutineStart.DEFAULT) {
                AppDigestFetcher(client).generateDigest(this)
            }
        }
        val refreshDeferred = scope.async(start = CoroutineStart.DEFAULT) {
            client_status_refresh(client)
        }

        val runDeferred = scope.async(start = CoroutineStart.DEFAULT) {
            CoroutineRunLambda(client)()
        }
        // All three jobs start eagerly and run alongside the sigfile lookups below; nothing waits
        // on them until awaitAll.
        var values = ResultBuilder().addDeferreds(refreshDeferred).addDeferreds(runDeferred)

        val storedKey = client.stateManager.storedKey()
        val storedSigfile: RequestEvent?
        if (storedKey != null) {
            storedSigfile = client.sigfileHandler.sigfileForKey(storedKey)
        } else {
            storedSigfile = null
        }
        // A missing stored key or missing extras adds null here instead of skipping the slot.
        values = values.addValues(storedSigfile)

        val extrasSigfile: RequestEvent?
        if (extras != null) {
            extrasSigfile = client.sigfileHandler.createCustomEvent(extras)
        } else {
            extrasSigfile = null
        }
        values = values.addValues(extrasSigfile)

        values = values.addDeferreds(digestDeferred)

        val requestedLogs = client.logCollectionService.resolveLogNames(logs)
        val disabled = client.remoteConfigRepo.disabledLogs()?.toSet() ?: setOf()
        val enabledLogs = requestedLogs.minus(disabled)

        val sigfileResult = client.requestSigfileList(url, enabledLogs, eventType)
        val requestSigfile = sigfileResult.first
        val syncKoin = sigfileResult.second
        values.addValue(requestSigfile)

        val collectedLogNames = mutableListOf<String>()

        syncKoin.logsByName.keys.toCollection(collectedLogNames)
        // The digest never passes through the sigfile request, so its name is added only when its
        // job was launched.
        if (digestDeferred != null) { collectedLogNames.add("android_message_digest") }

        val results = values.awaitAll()

        // Example: requested {a,b,c} with disabled {b,d} requests {a,c} and reports only b as
        // disabled.
        val disabledConfig = DisabledLogsConfig(disabledLogs = requestedLogs.intersect(disabled).toList())
        val reportResult = client.metadataService.report(url, disabledConfig, collectedLogNames)
        val event = client.opaqueObjectService.buildPayload(results, metadata = reportResult)

        return event
    }
}
