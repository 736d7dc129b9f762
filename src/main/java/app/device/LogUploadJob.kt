package app.device

import kotlinx.coroutines.CoroutineScope

class LogUploadJob(
    private val signals: List<String>,
    private val store: DataStore,
    private val detail: String?,
) {
    suspend fun buildPayload(coroutineScope: CoroutineScope): ByteArray {
        val filtered = signals.toMutableList()
        // Signals whose logs are named in the flags list are left out
        store.remoteConfigRepo.logFlags()?.let { features ->
            if (features.contains("root_check_logs")) filtered.removeAll(listOf("ROOT_SIG", "root"))
            if (features.contains("malware_info_logs")) filtered.removeAll(listOf("MW_SIG", "malware"))
        }

        // Unknown names map to null and are dropped; "ROOT_SIG" and "root" both give "root", so
        // both present yields two entries and the detail is skipped.
        val categories = filtered.mapNotNull {
            when (it) {
                "ROOT_SIG", "root" -> "root"
                "MW_SIG", "malware" -> "malware"
                "LOG_CONFIG" -> "log_config"
                else -> null
            }
        }

        // The detail is only passed along when a single category is requested
        val logPayloads = if (categories.size == 1) {
            listOf(store.sigfileHandler.buildLog(categories.first(), detail))
        } else {
            categories.map { store.sigfileHandler.buildLog(it, null) }
        }.toMutableList()

        // "model" never becomes a category; it is read from the filtered signals instead, so only
        // the flags list can drop it.
        if (filtered.contains("model")) {
            val mismatched = store.mlService.getModelVersions().values
                .filter { it.remoteVersion != it.version }
                .map { it.versionId }
            if (mismatched.isNotEmpty()) {
                logPayloads.add(store.sigfileHandler.buildModelLog(mismatched))
            }
        }

        // An empty list is still encoded when no signal matched.
        return store.opaqueObjectService.sendEntries(logPayloads)
    }
}

/** The client whose stores and services a sigfile request reads. */
typealias DataStore = MobileSecurityClient
