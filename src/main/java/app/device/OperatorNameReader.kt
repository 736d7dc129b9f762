/*
 * Returns the network operator name, or null when the probe has no telephonyManager.
 */
package app.device

internal class OperatorNameReader(private val telephonyProvider: DeviceInfoProbe) : suspend () -> String? {
    override suspend fun invoke(): String? = telephonyProvider.telephonyManager?.networkOperatorName
}
