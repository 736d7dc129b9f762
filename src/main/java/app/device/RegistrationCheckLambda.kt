/*
 * Asks the MME's inMobile component whether the device is registered, and returns false on any
 * thrown failure.
 */
package app.device

import com.belnevio.InMobileException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class RegistrationCheckLambda(private val mme: MME) {
    suspend fun checkRegistered(scope: CoroutineScope): Boolean {
        return try {
            mme.inMobile.isRegistered()
        } catch (t: Throwable) {
            // A not-initialized InMobileException gives false silently; every other throwable,
            // InMobile or not, is logged before false is returned.
            if ((t as? InMobileException)?.message != "The device is not initialized") {
                DeviceLog.e("An error occurred when attempting to determine whether registration occurred. Precedent and documentation for the MME demand that we return `false` in this case, even if that is inaccurate.")
                DeviceLog.logThrowable(t)
            }
            false
        }
    }
}
