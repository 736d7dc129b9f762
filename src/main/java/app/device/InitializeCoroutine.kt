/*
 * Runs the startup sequence for a StateManager. It prepares storage and the device id while a key
 * registration check runs in the background. It then resolves the config and decides whether
 * registration must be redone. Either outcome clears the registered and instruction-set flags, and
 * the config is saved only when it differs from the stored one.
 */
package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/** Coroutine that performs the initialisation work for [StateManager]. */
internal class InitializeCoroutine(
    private val owner: StateManager,
    private val config: InMobileConfig?,
    private val accountGuid: String?,
    private val serverKeys: InMobileServerKeys,
    private val appId: String?,
    private val registerUrl: String?,
) {

    suspend fun runInitialize(scope: CoroutineScope) {
        // Started before the setup steps so that it runs alongside them; it may be cancelled and
        // started again below.
        val keyJob = scope.async { KeyRegistrationJob(owner).runCheck(this) }
        // The storage boxes' keys are made first: the schema check below is the first secure write.
        ShutdownTask(owner).runShutdown(scope)
        StateManager.eventTracker(owner).checkSchema()
        StateManager.sessionTracker(owner).ensureDeviceId()
        scope.launch { JobResetter(owner).resetJob(this) }
        scope.launch { FingerprintInitializer().invokeInit(this) }

        // A supplied config wins. Otherwise accountGuid is required, and a null value stops
        // initialisation with InvalidParameterException.
        val initConfig = config ?: InMobileConfig(
            accountGuid ?: throw InvalidParameterException("AccountGUID is null or empty during initialize"),
            serverKeys,
            appId,
            registerURL = registerUrl,
        )

        // A failed read counts as no stored config, which rules out forced re-registration.
        val loadedConfig = runCatching { StateManager.configStore(owner).config }.getOrNull()
        // This only applies once an instruction set has been received. registerURL and logURL
        // count as changed only when the new value is non-null, so a null new registerURL never
        // forces re-registration.
        val forceReRegistration = loadedConfig != null &&
            StateManager.configStore(owner).instructionSetReceived &&
            (initConfig.accountID != loadedConfig.accountID ||
                initConfig.appID != loadedConfig.appID ||
                (initConfig.registerURL != null &&
                    initConfig.registerURL != loadedConfig.registerURL) ||
                (initConfig.logURL != null &&
                    initConfig.logURL != loadedConfig.logURL))

        val finalKeyJob = if (forceReRegistration) {
            keyJob.cancelAndJoin()
            scope.async { KeyRegistrationJob(owner).runCheck(this) }
        } else {
            keyJob
        }

        val needReset = finalKeyJob.await() as Boolean
        if (needReset || forceReRegistration) {
            StateManager.configStore(owner).registered = false
            StateManager.configStore(owner).instructionSetReceived = false
        }
        if (initConfig != loadedConfig) {
            StateManager.configStore(owner).setConfig(initConfig)
        }
    }
}
