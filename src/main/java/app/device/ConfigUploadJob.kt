/*
 * Builds a start-up configuration from the MME API helper, SDK key, payload and token, then starts
 * the SDK for the app id once the coroutine bridge has the context.
 */
package app.device

import android.content.Context
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class ConfigUploadJob(
    private val context: Context,
    private val appId: String,
    private val mme: MME,
    private val sdkKey: String,
    private val payload: ByteArray,
    private val token: String,
) {

    suspend fun launchUpload(scope: CoroutineScope) {
        CoroutineBridge.initializeContext(context)
        val config = ConfigFactory.create(mme.apiHelper, sdkKey, payload, token, appId, null, headers = null)

        SdkLauncher.startWithCallback(context, appId, config)
    }
}
