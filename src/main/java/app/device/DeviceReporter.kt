package app.device

import android.content.Context
import android.os.Build
import com.belnevio.MMEConstants
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.KSerializer

/**
 * Builds the metadata sent with every message (HeaderRequestBuilder): the device's identifiers,
 * its emulator score, the SDK versions and, for logs, the transaction and what was collected.
 */
class DeviceReporter(
    private val context: Context,
    internal val dataManager: DataManager,
    internal val emulatorDetector: EmulatorDetector,
    private val os: OperatingSystemInfo,
    internal val runtime: RuntimeInfo,
    private val log: AppLogger,
) {
    internal val emulatorDetection: EmulatorDetector get() = emulatorDetector
    internal val runtimeInfo: RuntimeInfo get() = runtime
    internal val stateStorage: AppLogger get() = log
    internal val deviceInfo: List<NameValuePair> get() = os.deviceInfo()

    /** Metadata of a log message: its transaction, the logs the server disabled and those collected. */
    suspend fun report(transactionId: String, disabledLogs: DisabledLogsConfig, logNames: List<String>): Metadata =
        coroutineScope { HeaderRequestBuilder(this@DeviceReporter, false, transactionId, disabledLogs, logNames).buildRequest(this) }

    /** Metadata of any other message, with the API stats gathered since the last one. */
    suspend fun collect(): Metadata =
        coroutineScope { HeaderRequestBuilder(this@DeviceReporter, true, "", DisabledLogsConfig(), emptyList()).buildRequest(this) }
}

/** The SDK build: its version and variant. */
interface RuntimeInfo {
    fun audioInfo(): String
    fun appModuleInfo(): String
}

class SdkInfoFactory : RuntimeInfo {
    override fun audioInfo(): String = MMEConstants.MME_SDK_VERSION

    override fun appModuleInfo(): String = LibraryVersion.current()?.name.orEmpty()
}

/** The operating system and hardware the device reports. */
class OperatingSystemInfo(private val context: Context) {
    fun deviceInfo(): List<NameValuePair> = listOf(
        NameValuePair("platform", "Android"),
        NameValuePair("os_version", Build.VERSION.RELEASE),
        NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
        NameValuePair("manufacturer", Build.MANUFACTURER),
        NameValuePair("model", Build.MODEL),
        NameValuePair("package", context.packageName),
    )
}

typealias DataManager = DataHub
typealias DisabledLogsConfig = DisabledLogs
@Suppress("ClassName")
typealias incrementing = DisabledLogsConfig
typealias LogResult = Metadata

/** The API stats recorded since the last message. */
typealias DefaultedVars = ApiStatsStore

internal fun ApiStatsStore.defaultedVarKeys(): Set<String> = getKeys()

/** The stored configuration, read under its callers' names. */
internal fun ConfigStore2.loadConfig() = config
internal fun ConfigStore2.getConfig() = config
internal fun ConfigStore2.currentConfig() = config

val DisabledLogsConfigSerializer: KSerializer<DisabledLogsConfig> = DisabledLogs.serializer()
