/*
 * Returns the detector's root detection state for the argument false; the passed scope goes
 * unused.
 */
package app.device

import com.belnevio.MME
import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

class RootDetectionCheck(private val detector: MME) {
    suspend fun checkRoot(scope: CoroutineScope): RootLog = detector.getRootDetectionState(false)
}
