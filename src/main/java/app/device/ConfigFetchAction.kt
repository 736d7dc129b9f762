/*
 * Loads the config from the state manager that MobileSecurityClient returns for the stored
 * provider.
 */
package app.device

import com.belnevio.InMobileConfig
import kotlinx.coroutines.CoroutineScope

internal class ConfigFetchAction(
    private val provider: MobileSecurityClient,
) {
    suspend fun loadConfig(scope: CoroutineScope): InMobileConfig {
        return MobileSecurityClient.getStateManager(provider).getConfig()
    }
}
