/*
 * Exposes readDataTimes from the wrapped collector as a suspending call.
 */
package app.device

internal class ResultCollector(private val client: DeviceInfoCollector) {
    suspend fun collectResult() = client.readDataTimes()
}
