/*
 * Sends the given parameters to the endpoint through MME's payloads helper, compressed or not, and
 * returns the resulting bytes.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class PayloadLoader(
    private val mme: MME,
    private val params: Map<String, String>,
    private val compress: Boolean,
    private val endpoint: String,
) {

    suspend fun fetchPayload(scope: CoroutineScope): ByteArray {
        return mme.payloads.sendDisclosures(params, compress, endpoint)
    }
}
