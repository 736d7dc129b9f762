/*
 * Gathers the identity of each cell the telephony manager reports, returning null when it has no
 * cell info to give.
 */
package app.device

import android.telephony.CellIdentity
import android.telephony.TelephonyManager

internal class CellIdentityLambda internal constructor(private val telephonyManager: TelephonyManager) : () -> List<CellIdentity>? {
    override fun invoke(): List<CellIdentity>? {
        val cellInfo = telephonyManager.allCellInfo ?: return null

        return cellInfo.map { it.cellIdentity }
    }
}
