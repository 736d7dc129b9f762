/*
 * Fetches the remote signature file named by fileName through the controller's inMobile component
 * and turns a null result into InMobileFailedException; the scope argument is unused.
 */
package app.device

import com.belnevio.InMobileFailedException
import com.belnevio.MMEController

import kotlinx.coroutines.CoroutineScope

class SigFileFetcher(
    private val controller: MMEController,
    private val fileName: String
) {

    suspend fun fetchSigFile(scope: CoroutineScope): String {
        return controller.inMobile.fetchRemoteSignature(fileName)
            ?: throw InMobileFailedException("Could not find a valid sigfile")
    }
}
