/*
 * Fetches five device identifier keys from the client's data manager in one call, then reads each
 * from the returned resolver and maps the results to output names.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the device identifiers.
 */
internal class IdCollector(private val client: MobileSecurityClient) {
    /** Collects device identifiers from the data manager. */
    suspend fun collectIds(scope: CoroutineScope): Map<String, String?> {
        val dataHub = client.dataManager
        val ids = listOf(DeviceIdKeys.androidId, DeviceIdKeys.afaToken, DeviceIdKeys.anomaly, DeviceIdKeys.gsf, DeviceIdKeys.resilient)
        // All keys are requested together, so each later lookup reads from this one resolver.
        val resolver = dataHub.fetchAll(ids)
        val androidId = resolver.getNullable(DeviceIdKeys.androidId)
        val afaToken = resolver.getNullable(DeviceIdKeys.afaToken)
        val anomaly = resolver.getNullable(DeviceIdKeys.anomaly)
        val gsf = resolver.getNullable(DeviceIdKeys.gsf)
        // Unlike the other four, the resilient ID is read with getOrThrow rather than getNullable.
        val resilient = resolver.getOrThrow(DeviceIdKeys.resilient)
        // The output names differ from the key names: afaToken becomes ia_id_2, gsf becomes
        // ia_id_3, and anomaly becomes anomaly_id_1.
        return mapOf(
            "androidID" to androidId,
            "ia_id_2" to afaToken,
            "ia_id_3" to gsf,
            "anomaly_id_1" to anomaly,
            "resilientID" to resilient
        )
    }
}
