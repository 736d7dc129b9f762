/*
 * Checks that the account GUID and server keys are present, then initializes the MME SDK with a
 * bridged context.
 */
package app.device

import android.app.Application
import android.content.Context
import com.belnevio.InvalidParameterException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class SdkInitializer2(
    private val sdk: MME,
    private val application: Application,
    private val accountGuid: String?,
    private val serverKeys: ByteArray?,
    private val clientId: String?
) {
    suspend fun initialize(scope: kotlinx.coroutines.CoroutineScope): String {
        // The context is set up before the null checks, so this still runs when validation later
        // throws.
        val ctx = CoroutineBridge.initializeContext(application as Context)
        if (accountGuid == null) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        if (serverKeys == null) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }
        // clientId may be null and is passed on as is; the fifth argument is always null.
        sdk.init(ctx, accountGuid, serverKeys, clientId, null)
        // Returned only when sdk.init completes without throwing.
        return "SUCCESS"
    }
}
