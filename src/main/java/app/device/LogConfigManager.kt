/*
 * Stores the enabled log configuration and gathers log data for requested tables. setLogConfigList
 * writes the list to the encrypted store and the version strings to the plain store, and
 * getLogConfigList reads that list back, so isLogEnabled and resolveLogNames see whatever was
 * saved last. collectLogs filters requested names against ModuleRegistry.enabledLogs, maps them to
 * identifiers, fetches them in one batch from the data hub and returns per-name JSON arrays with
 * timing. resolveLogNames falls back to four basic tables without the INMOBILE entitlement.
 */
package app.device

import android.util.Log
import com.belnevio.MMEConstants
import com.belnevio.MMEUtilities
import kotlinx.serialization.json.JsonArray

class LogConfigManager(
    private val clearBox: StorageAccessor,
    private val dataManager: DataHub,
    private val stateManager: StateManager,
    private val sigfileStorage: EncryptedKeyValueStore,
) {
    private val logTableNames = LogTableNames()


    fun getLogConfigListVersion(): String? {
        return clearBox.getString(LOG_CONFIG_VERSION_KEY)
    }

    suspend fun collectLogs(
        collection: Collection<String>,
        isDeviceOwner: Boolean = false,
    ): LogGenerationResults {
        // Filter collection based on enabled logs
        val filteredCollection = collection.toMutableSet()
        // Requested entries are table names, so enabled log names are converted with getTableName
        // before intersecting; a requested name with no enabled counterpart is dropped.
        val enabledLogTables = ModuleRegistry.enabledLogs.mapTo(mutableSetOf()) { logName ->
            logTableNames.getTableName(logName)
        }
        filteredCollection.retainAll(enabledLogTables)

        // If both ROOT_DEEP_INFO and ROOT_INFO are present, prefer DEEP
        if (filteredCollection.contains(logTableNames.getTableName(MMEConstants.Logs.ROOT_DEEP_INFO))) {
            filteredCollection.remove(logTableNames.getTableName(MMEConstants.Logs.ROOT_INFO))
        }

        // Convert to list of log IDs and names
        val logsToProcess =
            filteredCollection.mapNotNull { key -> ClientType.fromName(key) }

        // Start time; subtracting it from outgoingCoreThreshold gives both the logged duration and
        // timeTakenMs.
        val incomingMessageCount = System.currentTimeMillis()

        // Prepare log request IDs; with the flag set, some logs are swapped for their alternates
        val logIdMap = logsToProcess.associate {
            val logId = if (isDeviceOwner) {
                when (it.logId) {
                    AppRuntime.firstLog() -> AppRuntime.firstDeviceOwnerLog()
                    AppRuntime.secondLog() -> AppRuntime.secondDeviceOwnerLog()
                    else -> it.logId
                }
            } else {
                it.logId
            }
            it.key to logId
        }

        // Fetch all requested logs
        val batchResults = dataManager.fetchAll(logIdMap.values.toList())

        // Re-associate results with their original log names by iterating the map directly
        val logsResults = logIdMap.map { (key, identifier) ->
            // Safely get the data for this identifier from the results.
            val resultData = runCatching {
                // Any exception while reading one identifier's result is logged and becomes null,
                // so one failed log does not stop the others.
                batchResults.getOrThrow(identifier)
            }.onFailure { e ->
                RegistryHolder2.d("${identifier.name} capture failed: $e")
            }.getOrNull()
            key to resultData
        }.toMap()

        val outgoingCoreThreshold = System.currentTimeMillis()

        RegistryHolder2.log(
            Log.DEBUG,
            "GEN_LOG",
            "Log collection took: ${outgoingCoreThreshold - incomingMessageCount}ms"
        )

        // Process results
        val logData = logsResults.mapValues {
            // A null result becomes an empty JSON array, so every name in logsResults also has an
            // entry in logsByName.
            it.value?.objectsJson ?: JsonArray(emptyList())
        }
        val formattedDate = MMEUtilities.getFormattedDateTime(outgoingCoreThreshold)
        val totalTimeMs = outgoingCoreThreshold - incomingMessageCount

        return LogGenerationResults(
            logsByName = logData,
            timestamp = formattedDate,
            timeTakenMs = totalTimeMs,
            details = logsResults,
        )
    }

    fun setLogConfigList(config: SignatureData) {
        // joinToString uses its default comma-space separator; getLogConfigList splits on commas
        // and trims, so the spaces vanish on read.
        val data = config.entry.joinToString(transform = { it.toString() })
        sigfileStorage.putString(LOG_CONFIG_LIST_KEY, data)
        setLogConfigListVersion(config.version)
        clearBox.putString(LOG_CONFIG_VERSION_KEY, config.version)
    }

    fun isLogEnabled(logName: String): Boolean {
        val enabledLogsList = getLogConfigList()
        // Exact match against the stored list; a missing or empty list makes every name disabled.
        return enabledLogsList.contains(logName)
    }

    fun getRemoteLogConfigVersion(): String? {
        return clearBox.getString(REMOTE_LOG_CONFIG_VERSION_KEY)
    }

    fun resolveLogNames(collection: Collection<MMEConstants.Logs>?): Set<String> {
        // A null collection keeps the whole stored list; otherwise only requested tables that are
        // also stored remain.
        var response = getLogConfigList()

        collection?.let { logs ->
            response = logs.map { logTableNames.getTableName(it) }.intersect(response)
        }

        // If InMobile is not enabled only return the basic logs
        if (!stateManager.hasEntitlement(Entitlement.INMOBILE)) {
            // Without the entitlement only these four tables can survive, e.g. a stored list of
            // root_check_logs and app_logs yields just root_check_logs.
            return response.intersect(
                setOf(
                    "root_check_logs",
                    "malware_info_logs",
                    "polling_gps_location_logs",
                    "device_info_logs"
                )
            )
        }

        // If InMobile is enabled return the whole (possibly filtered) list
        return response
    }

    fun setLogConfigListVersion(version: String) {
        clearBox.putString(REMOTE_LOG_CONFIG_VERSION_KEY, version)
    }


    private fun getLogConfigList(): Set<String> {
        // A missing key yields an empty set, and blanks from stray commas are dropped, e.g. "a,
        // ,b" gives {a, b}.
        return sigfileStorage.getString(LOG_CONFIG_LIST_KEY)?.split(",")
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }
            ?.toSet() ?: setOf()
    }

    companion object {
        private const val LOG_CONFIG_VERSION_KEY = "logConfigListVersion"
        private const val LOG_CONFIG_LIST_KEY = "logConfigList"
        private const val REMOTE_LOG_CONFIG_VERSION_KEY = "remoteLogConfigVersion"
    }
}
