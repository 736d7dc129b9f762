package app.device

import com.belnevio.MMEController
import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

/**
 * Task that runs the root detection check through the controller's InMobile instance
 * and returns the resulting [RootLog].
 *
 * @property controller MMEController instance
 * @property forceCheck Flag passed on to the check
 */
class RootCheckTask(
    private val controller: MMEController,
    private val forceCheck: Boolean,
) {
    
    /**
     * The forceCheck flag goes straight to the controller's InMobile instance, and the RootLog
     * comes back unchanged.
     */
    suspend fun collectRootLog(scope: CoroutineScope): RootLog {
        val rootLog = controller.inMobile.sendLogSuspend(forceCheck)
        return rootLog
    }
}
