/*
 * Suspends until MMEWrapper.inMobile.fetchBurstReceiptSuspend returns a BurstReceipt, sending the
 * app key, the disclosure acceptance flags and the log types fixed at construction.
 */
package app.device

import com.belnevio.BurstReceipt
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapper
import kotlinx.coroutines.CoroutineScope

class ConsentSubmitter(
    private val appKey: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val logs: List<MMEConstants.Logs>
) {
    suspend fun submitConsent(scope: CoroutineScope): BurstReceipt {
        return MMEWrapper.inMobile.fetchBurstReceiptSuspend(appKey, disclosures, logs)
    }
}
