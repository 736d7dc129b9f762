/*
 * Unregisters an alias through the controller and returns an empty result map.
 */
package app.device

import android.content.Context
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class UnregisterLambda(
    private val controller: MMEController,
    private val context: Context,
    private val alias: String?,
) {
    /**
     * Sets up the context through CoroutineBridge before calling unregister, then returns an empty
     * map.
     */
    suspend fun runUnregister(scope: CoroutineScope): Map<String, Any> {
        val appContext = CoroutineBridge.initializeContext(context)
        controller.unregister(appContext, alias)
        return emptyMap()
    }
}
