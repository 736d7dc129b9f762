package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

public class TokenUpdateCheck(private val mme: MME, private val deviceToken: String) {

    /**
     * Checks whether the device token is updated; any failure is logged and reported as `false`.
     */
    public suspend fun isTokenUpdated(scope: CoroutineScope): Boolean {
        return try {
            mme.inAuthenticate.isDeviceTokenUpdated(deviceToken)
        } catch (t: Throwable) {
            // The message is logged before the throwable, so the two log lines appear in that
            // order.
            RegistryHolder2.logMessage("An error occurred when attempting to determine whether the device token is updated. Precedent and documentation for the MME demand that we return `false` in this case, even if that is inaccurate.")
            RegistryHolder2.logThrowable(t)
            false
        }
    }
}
