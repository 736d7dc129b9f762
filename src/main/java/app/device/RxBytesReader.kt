/*
 * Returns the TrafficStats total of received bytes as text; devices that do not support it yield
 * "-1".
 */
package app.device

import android.net.TrafficStats

internal class RxBytesReader : suspend () -> String? {
    override suspend fun invoke(): String? = TrafficStats.getTotalRxBytes().toString()
}
