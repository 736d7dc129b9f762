/*
 * Returns the remote signature file for a list type. It throws InvalidParameterException when the
 * type is null and InMobileFailedException when the fetch yields null.
 */
package app.device

import com.belnevio.InMobileFailedException
import com.belnevio.InvalidParameterException
import com.belnevio.MME

import kotlinx.coroutines.CoroutineScope

// Fetches the signature file for the given list type
internal class SigFileLoader(
    private val listType: String?,
    private val mme: MME
) {
    suspend fun loadSigFile(scope: CoroutineScope): String {
        // Only null is rejected here; an empty list type still goes on to the fetch.
        if (listType == null) {
            throw InvalidParameterException("ListType parameter is null or empty")
        }
        return mme.inMobile.fetchRemoteSignature(listType) ?: throw InMobileFailedException("Could not find a valid sigfile")
    }
}
