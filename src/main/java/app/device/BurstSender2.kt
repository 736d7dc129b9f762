/*
 * Holds a tag, a list of log types and a disclosure map, and passes them unchanged to
 * MMEWrapper.sendBurstData, returning its receipt.
 */
package app.device

import com.belnevio.BurstReceipt
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapper
import kotlinx.coroutines.CoroutineScope

internal class BurstSender2(
    private val tag: String,
    private val logs: List<MMEConstants.Logs>,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>) {
    suspend fun sendBurst(scope: CoroutineScope): BurstReceipt {
        return MMEWrapper.sendBurstData(this.tag, this.logs, this.disclosures)
    }
}
