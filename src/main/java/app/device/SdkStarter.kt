/*
 * Starts an SDK session in three steps. It initializes the context with the application, builds a
 * configuration from the key, signature, token and region through the controller's apiHelper, and
 * launches with that configuration. It then returns the controller's instance map.
 */
package app.device

import android.app.Application

import com.belnevio.MMEController

import kotlinx.coroutines.CoroutineScope

// Performs the actual SDK startup sequence: context initialization, config creation, and SDK launch.
internal class SdkStarter(
    private val application: Application,
    private val controller: MMEController,
    private val key: String,
    private val signature: ByteArray,
    private val token: String,
    private val region: String
) {
    suspend fun startSession(scope: CoroutineScope): Map<String, Any> {
        CoroutineBridge.initializeContext(application)
        val config = controller.apiHelper.serializer(
            key,
            signature,
            token,
            null,
            region,
            null
        )
        // The launch needs the configuration built just above, so it must follow the serializer
        // call.
        SdkLauncher.startWithCallback(application, config = config)
        return controller.inMobile.instance()
    }
}
