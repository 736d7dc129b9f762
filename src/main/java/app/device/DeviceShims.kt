package app.device

import android.os.PowerManager
import kotlinx.serialization.json.JsonArray

// Device readings the power, memory, settings-parsing and permissions collectors call.

internal object DeviceIdleChecker {
    fun isDeviceIdleMode2(powerManager: PowerManager): Boolean = powerManager.isDeviceIdleMode
}

internal object MemoryProbe {
    /** The most memory this runtime may use, in bytes. */
    fun measure(): Number = Runtime.getRuntime().maxMemory()
}

/** Splits a `[key]: [value]` line into its two groups; null when the line does not match. */
class KeyValueLineParser(private val regex: Regex) : (String) -> Pair<String, String>? {
    override fun invoke(line: String): Pair<String, String>? =
        regex.find(line)?.destructured?.let { (key, value) -> key to value }
}

/** Fills the granted-permissions log: each listed permission and whether the app holds it. */
internal class PermissionsLoadLambda(private val collector: PermissionCollector) : suspend (PreferenceStore) -> Unit {
    override suspend fun invoke(store: PreferenceStore) {
        store.record<JsonArray>("permissions", onSuccess = PermissionsJsonLoader(collector)::loadPermissionsJson)
    }
}
