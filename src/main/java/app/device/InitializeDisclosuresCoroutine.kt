/*
 * Passes the context to CoroutineBridge.initializeContext first, then returns the map
 * MMEWrapper.inMobile.setDisclosures produces for the unique ID and disclosure flags.
 */
package app.device

import android.content.Context
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapper

internal suspend fun initializeWithDisclosures(context: Context, uniqueId: String?, disclosures: Map<MMEConstants.DISCLOSURES, Boolean>): Map<String, Any> {
    CoroutineBridge.initializeContext(context)
    return MMEWrapper.inMobile.setDisclosures(uniqueId, disclosures)
}
