package app.device

import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

/**
 * A dedicated action class to retrieve the RootLog object from the InMobileApi.
 */
class RootLogFetchAction(
    private val apiService: InMobileApi,
    private val enableRefresh: Boolean
) {

    /**
     * Retrieves the root log data.
     *
     * @param scope The CoroutineScope (unused).
     * @return The RootLog object.
     */
    suspend fun fetchRootLog(scope: CoroutineScope): RootLog {
        // scope plays no part; enableRefresh, fixed at construction, is passed to getRootLog on
        // every call.
        return InMobileApi.getApiCore(apiService).getRootLog(enableRefresh)
    }
}
