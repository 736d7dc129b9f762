/*
 * Returns a suspend lambda with a CoroutineScope receiver that calls getRootDetectionState on the
 * given MMEController with the captured flag and yields the RootLog.
 */
package app.device

import com.belnevio.MMEController
import com.belnevio.RootLog

import kotlinx.coroutines.CoroutineScope

fun rootDetectionStateLambda(controller: MMEController, flag: Boolean): suspend CoroutineScope.() -> RootLog = {
    controller.getRootDetectionState(flag)
}
