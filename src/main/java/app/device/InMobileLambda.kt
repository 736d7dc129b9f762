/*
 * Returns a suspend CoroutineScope lambda that calls sendLog with the captured flag on
 * mme.inMobile and yields its RootLog.
 */
package app.device

import com.belnevio.MME
import com.belnevio.RootLog

import kotlinx.coroutines.CoroutineScope

fun inMobileRootCheckResultLambda(mme: MME, flag: Boolean): suspend CoroutineScope.() -> RootLog = {
    mme.inMobile.sendLog(flag)
}
