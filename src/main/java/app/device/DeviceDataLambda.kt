/*
 * Sends device data through MMEWrapper.sendDeviceData using the stored client key, disclosure
 * flags and ids, and returns the resulting map.
 */
package app.device

import android.content.Context
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapper
import kotlinx.coroutines.CoroutineScope

class DeviceDataLambda(
    private val context: Context,
    private val clientKey: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val ids: List<String>
) {

    suspend fun sendDeviceData(
        scope: CoroutineScope
    ): Map<String, Any?> {

        // The context first passes through ContextResolver.initializeContext, and its result is
        // what the wrapper receives.
        return MMEWrapper.sendDeviceData(
            ContextResolver.initializeContext(context),
            clientKey,
            disclosures,
            ids
        )
    }
}
