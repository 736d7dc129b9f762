/*
 * Returns the RootLog that MME produces for root detection, using the checkRoots flag fixed at
 * construction.
 */
package app.device

import com.belnevio.MME
import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

internal class RootDetectionCheck2(
    private val rootDetector: MME,
    private val checkRoots: Boolean
) {
    suspend fun detectRoot(scope: CoroutineScope): RootLog {
        return rootDetector.getRootDetectionState(checkRoots)
    }
}
