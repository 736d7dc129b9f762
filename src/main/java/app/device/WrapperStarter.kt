/*
 * Starts MMEWrapper with a fixed configuration and returns its result map. collectDetails calls
 * the private startWrapper. That method first gets a context from CoroutineBridge, then passes it
 * with the configuration to MMEWrapper.start.
 */
package app.device

import android.content.Context
import com.belnevio.MMEWrapper
import com.belnevio.MMEWrapperConfiguration
import kotlinx.coroutines.CoroutineScope

class WrapperStarter(
    private val context: Context,
    private val configuration: MMEWrapperConfiguration
) {
    private suspend fun startWrapper(): Map<String, Any> {
        val appContext = CoroutineBridge.initializeContext(context)
        return MMEWrapper.start(
            appContext,
            configuration
        )
    }

    /**
     * Starts the MME wrapper with the given configuration and returns its result map.
     */
    suspend fun collectDetails(scope: CoroutineScope): Map<String, Any> {
        return startWrapper()
    }
}
