/*
 * Gathers device identifiers for one evaluated task. It reads stored identifiers from the data hub
 * and starts two shell probes at the same time: one for the hashed boot id and one for the /data
 * directory times. It hands all of these to a DeviceStateCollector, whose collectState the runner
 * then evaluates; the collector gets the unfinished Deferred handles, not their results.
 */
package app.device

import android.content.Context
import com.belnevio.MMEUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class DeviceInfoCollector(
    internal val appContext: Context,
    private val dataManager: DataHub,
    evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.deviceInfoKey(), evaluator) {

    override suspend fun evaluate(runner: EvaluationRunner) {
        val hubKeys = listOf(
            DataKeys.afaToken,
            DeviceIdKeys.drm,
            DeviceIdKeys.gsf,
            DeviceIdKeys.androidId,
            DeviceIdKeys.displayInfoKey,
            DeviceIdKeys.resilient,
        )

        val hubValues = dataManager.fetchAll(hubKeys)

        // The SupervisorJob keeps a failure in one probe from cancelling the other, and nothing
        // here cancels this scope.
        val probeScope = CoroutineScope(SupervisorJob())
        val bootIdJob = probeScope.async { readBootId() }
        val dataTimesJob = probeScope.async { readDataTimes() }

        val payload = DeviceStateCollector(
            this,
            hubValues,
            bootIdJob,
            dataTimesJob,
        )

        runner.evaluate(payload::collectState)
    }

    internal fun readBootId(): String {
        val p = Runtime.getRuntime().exec(arrayOf("cat", "/proc/sys/kernel/random/boot_id"))
        // Only the first output line is hashed, so the raw boot id is not returned.
        return EncodingUtils.sha256Hex(p.readProcess { it.readLine() })
    }

    internal fun readDataTimes(): DataPartitionInfo {
        // %Z = last status change, %Y = last modification of /data/, both in epoch seconds
        val p = Runtime.getRuntime().exec(arrayOf("stat", "-c", "%Z|%Y", "/data/"))
        // The output is expected to be one line such as "1700000000|1700000500", which splits into
        // %Z then %Y. Each part times 1000 gives milliseconds, e.g. 1700000000000.
        val parts = p.readProcess { it.readLine() }.split("|")
        val createEpochMs = parts[0].toLong() * 1000L
        val installEpochMs = parts[1].toLong() * 1000L

        return DataPartitionInfo(
            dirCreationTimestamp = MMEUtilities.getFormattedDateTime(createEpochMs),
            dirUpdateTimestamp = MMEUtilities.getFormattedDateTime(installEpochMs)
        )
    }
}
