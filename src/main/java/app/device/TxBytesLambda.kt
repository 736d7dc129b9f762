/*
 * Returns the device's total transmitted byte count as a decimal string, "-1" when unsupported.
 */
package app.device

import android.net.TrafficStats

internal class TxBytesLambda : suspend () -> String {
    override suspend fun invoke(): String = TrafficStats.getTotalTxBytes().toString()
}
