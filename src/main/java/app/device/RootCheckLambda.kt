/*
 * Reads one root-detection log, using the primary or secondary reader as useFirst selects, then
 * registers six fields on the collector that each read from it. If reading fails, a substitute log
 * takes its place, so every provider is given a successful result.
 */
package app.device

import com.belnevio.RootLog

internal class RootCheckLambda(private val useFirst: Boolean, private val checker: RootDetector, private val flag: Boolean) :
    suspend (PropertyCollector) -> Unit {

    override suspend fun invoke(client: PropertyCollector): Unit = collectRootInfo(client)

    suspend fun collectRootInfo(client: PropertyCollector) {
        // Exceptions from either reader are kept in the Result rather than thrown out of
        // collectRootInfo.
        var rootLog = runCatching {
            if (useFirst) checker.primaryRootLog(flag) else checker.secondaryRootLog(flag)
        }
        // A root log that could not be read is reported as compromised
        val safeRootLog = if (rootLog.isFailure) {
            // The substitute takes its version fields from the detector's defaults, and its root
            // list is empty.
            val fallbackLog = RootLog(checker.defaultVersion(), checker.defaultVersion(), checker.defaultSdkVersion())
            fallbackLog.rootStatus = "COMPROMISED"
            fallbackLog.rootReasonCode = "DECRYPTION_FAILURE"
            fallbackLog.rootList = emptyList<String>()
            Result.success(fallbackLog)
        } else {
            rootLog
        }
        // All six providers share one result, so the reader runs once however many fields use it.
        client.collect("root_status_code", provider = RootStatusFetcher(safeRootLog)::fetchRootStatus)
        client.collect("root_status_reason_code", provider = RootReasonCoroutine(safeRootLog)::readRootReason)
        client.collect("sdk_version", provider = SdkVersionFetcher2(safeRootLog)::fetchSdkVersion)
        client.collect("root_version", provider = RootVersionReader(safeRootLog)::invoke)
        client.collect("sigfile_version", provider = SigFileVersionReader(safeRootLog)::invoke)
        client.collectJson("root_list", provider = RootListJsonLambda(safeRootLog))
    }
}
