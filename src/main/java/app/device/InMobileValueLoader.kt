/*
 * Looks up the remote signature for the configured key through mme.inMobile.fetchRemoteSignature.
 */
package app.device

import com.belnevio.InMobileFailedException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class InMobileValueLoader(
    private val mme: MME,
    private val key: String
) {
    suspend fun loadValue(scope: CoroutineScope): String {
        // A null lookup result becomes an InMobileFailedException, so callers get either a
        // non-null string or an exception.
        return mme.inMobile.fetchRemoteSignature(key) ?: throw InMobileFailedException("Could not find a valid sigfile")
    }
}
