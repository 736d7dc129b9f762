/*
 * Wi-Fi scan task that reads scan results from the data hub and sends each result through the
 * evaluation runner. The scan-results key is the only data source, used both for requirements and
 * for fetching.
 */
package app.device

import android.Manifest
import android.content.pm.PackageManager
import com.belnevio.MMEConstants

class WifiScanProvider(
    private val dataManager: DataHub,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(
    AppRuntime.wifiScanTaskId(),
    evaluator,
) {
    private val scanSources = listOf(DataKeys.wifiScanResultsKey)

    override fun getRequirement(): NamedDescriptor {
        // The requirements merge the base ones with a location disclosure, the Wi-Fi feature, the
        // fine-location permission and whatever the data hub reports for the scan key.
        return super.getRequirement() merge
                NamedDescriptor.disclosure(MMEConstants.DISCLOSURES.LOCATION) merge
                NamedDescriptor.feature(PackageManager.FEATURE_WIFI) merge
                NamedDescriptor.permission(Manifest.permission.ACCESS_FINE_LOCATION) merge
                dataManager.combine(scanSources)
    }

    override suspend fun evaluate(runner: EvaluationRunner) {
        val data = dataManager.fetchAll(scanSources)
        // A missing entry becomes an empty list, so no evaluation runs. Otherwise each scan result
        // gets its own runner.evaluate call.
        data[DataKeys.wifiScanResultsKey].orEmpty().forEach { scanResult ->
            runner.evaluate(ScanResultFunction(scanResult)::collect)
        }
    }
}
