/*
 * Holds a client and the inputs of one request, then sends them as a single call to
 * client.payloads.logEvents and returns its bytes. Keys are first mapped to log types by
 * client.apiHelper, while extras, url and disclosures go through unchanged.
 */
package app.device

import com.belnevio.MME
import com.belnevio.MMEConstants
import kotlinx.coroutines.CoroutineScope

class PayloadSender(
    val client: MME,
    val keys: List<String>?,
    val extras: Map<String, String>,
    val url: String,
    val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
) {
    suspend fun sendPayload(scope: CoroutineScope): ByteArray? {
        // An empty key list is treated like no key list.
        return client.payloads.logEvents(
            keys?.takeIf { it.isNotEmpty() }?.let { client.apiHelper.toLogTypes(it) },
            extras,
            url,
            disclosures
        )
    }
}
