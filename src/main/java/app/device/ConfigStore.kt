package app.device

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The configuration the server sends: the licence's entitlements and the disabled logs of the
 * instruction set, and the latest signature versions it holds.
 */
class ConfigStore(
    private val dataStorage: StorageAccessor,
    private val sensorHandler: GreyStorageBox,
    private val fileHandler: BlackBoxStorage,
    private val logger: AppLogger,
) {
    fun saveRemoteConfig(config: RemoteConfigPayload) {
        sensorHandler.putValue(ENTITLEMENTS_KEY, config.data.license.entitlements, ListSerializer(String.serializer()))
        sensorHandler.putValue(DISABLED_LOGS_KEY, config.data.settings.disabledLogs, ListSerializer(String.serializer()))
    }

    fun saveRemoteRules(rules: RemoteRulesPayload) {
        dataStorage.putString(REMOTE_ROOT_SIG_KEY, rules.data.latestRootVersion)
        dataStorage.putString(REMOTE_MW_SIG_KEY, rules.data.latestMalwareVersion)
        dataStorage.putString(REMOTE_LOG_CONFIG_KEY, rules.data.latestLogConfigVersion)
    }

    fun getEntitlements(): List<String>? = sensorHandler.getValue(ENTITLEMENTS_KEY, ListSerializer(String.serializer()))

    fun disabledLogs(): List<String>? = sensorHandler.getValue(DISABLED_LOGS_KEY, ListSerializer(String.serializer()))

    /** The logs the server turned off, by table name. */
    fun logFlags(): List<String>? = disabledLogs()

    fun getRemoteRootSigVersion(): String? = dataStorage.getString(REMOTE_ROOT_SIG_KEY)

    fun getRemoteMalwareSigVersion(): String? = dataStorage.getString(REMOTE_MW_SIG_KEY)

    fun getRemoteLogConfigVersion(): String? = dataStorage.getString(REMOTE_LOG_CONFIG_KEY)

    companion object {
        private const val ENTITLEMENTS_KEY = "remote_entitlements"
        private const val DISABLED_LOGS_KEY = "remote_disabled_logs"
        private const val REMOTE_ROOT_SIG_KEY = "REMOTE_ROOT_SIG"
        private const val REMOTE_MW_SIG_KEY = "REMOTE_MW_SIG"
        private const val REMOTE_LOG_CONFIG_KEY = "REMOTE_LOG_CONFIG"
    }
}
