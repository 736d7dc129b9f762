package app.device

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import androidx.core.content.pm.PackageInfoCompat
import com.belnevio.MMEUtilities
import java.util.Locale

// Value blocks of DeviceSettingsCollector, one per field.

internal class CountryCodeLambda : suspend () -> String {
    override suspend fun invoke(): String = Locale.getDefault().country
}

internal class LocaleLambda : suspend () -> String {
    override suspend fun invoke(): String = Locale.getDefault().toString()
}

internal class DeviceLocaleLambda : suspend () -> String {
    override suspend fun invoke(): String = Locale.getDefault().displayName
}

internal class TtsRateReader(private val host: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? = host.settings.getSecureString("tts_default_rate")
}

internal class TtsDefaultVoiceLoader(private val host: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? = host.settings.getSecureString("tts_default_synth")
}

internal class TtsPluginsLambda(private val host: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? = host.settings.getSecureString("tts_enabled_plugins")
}

internal class GeolocationOriginsReader(private val host: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? = host.settings.getSecureString("allowed_geolocation_origins")
}

internal class GoogleMailFlagLambda(private val host: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? = host.settings.getSecureString("use_google_mail")
}

internal class AutoTimeReader(private val host: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? = host.settings.getBooleanSetting("auto_time")?.asTrueFalse()
}

/** Size of the data partition in bytes. */
internal class StorageSizeLambda(
    private val event: PreferenceStore,
    private val host: SystemPropsCollector,
) : suspend () -> Long {
    override suspend fun invoke(): Long = StatFs(Environment.getDataDirectory().path).totalBytes
}

/** Time of the last boot. */
internal class TimestampFormatter : suspend () -> String {
    override suspend fun invoke(): String =
        MMEUtilities.getFormattedDateTime(System.currentTimeMillis() - SystemClock.elapsedRealtime())
}

internal class SafeModeChecker(private val pm: Result<PackageManager>) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = pm.getOrThrow().isSafeMode
}

internal class PackageVersionFetcher(private val pi: Result<PackageInfo>) : suspend () -> Long {
    override suspend fun invoke(): Long = PackageInfoCompat.getLongVersionCode(pi.getOrThrow())
}

internal class InstallerLookupLambda(
    private val pm: Result<PackageManager>,
    private val pi: Result<PackageInfo>,
) : suspend () -> String? {
    override suspend fun invoke(): String? {
        val packageName = pi.getOrThrow().packageName
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pm.getOrThrow().getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            pm.getOrThrow().getInstallerPackageName(packageName)
        }
    }
}
