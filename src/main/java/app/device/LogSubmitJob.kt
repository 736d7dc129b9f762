/*
 * Builds one encoded log submission. It applies the disclosures and starts the scan, probe,
 * refresh and optional digest tasks concurrently in the caller's scope. While those run, it
 * fetches the sigfile app objects and log names. It then awaits every task and encodes the results
 * with the metadata report into a string.
 */
package app.device

import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LogSubmitJob(
    private val client: MobileSecurityClient,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val logTypes: List<MMEConstants.Logs>,
    private val payload: String,
) {
    /**
     * Applies this burst's disclosures in place of the ones before, so flags left over from a
     * previous run do not carry into this one.
     */
    suspend fun fetchLogs(scope: CoroutineScope): String {
        client.stateManager.applyDisclosures(disclosures)

        // The digest task starts only when it is requested. Otherwise null is passed to
        // addDeferreds.
        val androidDigestsJob = if (logTypes.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST))
            scope.async { DigestAppObjLambda(client).invoke(this) }
        else null

        val collector = ResultBuilder().addDeferreds(
            scope.async { ScanLaunchLambda(client).invoke() },
            scope.async { ProbeRunner(client).invoke() },
            scope.async { (RefreshCoroutine(client, null) as suspend (Any?) -> RequestEvent?)(null) },
            androidDigestsJob
        )

        // Building a set drops duplicate log types, and removing MALWARE_INFO keeps it from ever
        // becoming a ResultSource.
        val appLogTypes = logTypes.toSet() - MMEConstants.Logs.MALWARE_INFO

        val (appObjects, appLogs) = client.requestSigfileList(
            payload, appLogTypes.map { ResultSource.fromLogType(it) }, suppressRequest = true)
        collector.addValues(appObjects)

        // For example, log names [a, b] with digests requested give [a, b,
        // android_message_digest].
        val keysList = appLogs.logsByName.keys.toMutableList().also {
            if (androidDigestsJob != null) it.add("android_message_digest")
        }

        val eventAggObj = client.metadataService.report(payload, DisabledLogsConfig(),
            logNames = keysList)
        // awaitAll suspends until every task started above has finished.
        return client.opaqueObjectService.encode(collector.awaitAll(), true, eventAggObj)
            .decodeToString()
    }
}
