/*
 * Keeps a context, app id and InMobileConfig, and passes them to SdkCore.start, returning the
 * string that call yields.
 */
package app.device

import android.content.Context
import com.belnevio.InMobileConfig
import kotlinx.coroutines.CoroutineScope

private class ConfigLoader2(private val context: Context, private val appId: String, private val config: InMobileConfig) {
    suspend fun loadConfig(scope: CoroutineScope): String {
        return SdkCore.start(context, appId, config)
    }
}
