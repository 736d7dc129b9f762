/*
 * Initializes the SDK core, resolves a configuration and starts the StateManager for one account,
 * then returns a confirmation message.
 */
package app.device

import android.content.Context

import com.belnevio.InMobileConfig

import kotlinx.coroutines.CoroutineScope

internal class SetupRunner(
    private val context: Context,
    private val config: InMobileConfig?,
    private val accountId: String
) {
    suspend fun CoroutineScope.runSetup(): String {
        SdkCore.instance.initialize(context)
        val resolvedConfig = config ?: InMobileConfigLoader.loadConfig(context, SdkCore.instance.get(JsonCodec::class))
        SdkCore.instance.get(StateManager::class).start(accountId = accountId, config = resolvedConfig)
        // The message uses the resolved config's accountID, not the accountId argument.
        return "Setup complete for accountID ${resolvedConfig.accountID}"
    }
}
