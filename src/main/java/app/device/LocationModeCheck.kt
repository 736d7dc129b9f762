package app.device

import android.Manifest
import android.content.Context
import android.provider.Settings
import com.belnevio.MMEConstants

class LocationModeCheck(
    internal val appContext: Context,
    private val settings: SettingsReader,
) : LogExtension<LocationMode>(LocationMode::class) {

    /**
     * The same descriptor gates both reads below.
     */
    private val locationPermissions = NamedDescriptor.forDisclosure(MMEConstants.DISCLOSURES.LOCATION) merge (NamedDescriptor.forPermission(Manifest.permission.ACCESS_FINE_LOCATION) intersect NamedDescriptor.forPermission(Manifest.permission.ACCESS_COARSE_LOCATION))

    override suspend fun extendLogObj(logEvent: EvaluatedTask, preferenceStore: PreferenceStore) {
        preferenceStore.getIfNotBlocked("location_mode", descriptor = locationPermissions) {
            // Returns 0 when the setting is missing.
            Settings.Secure.getInt(appContext.contentResolver, Settings.Secure.LOCATION_MODE, 0)
        }
        preferenceStore.getIfNotBlocked("mock_location", descriptor = locationPermissions) {
            // A missing setting reads as null, so the result is false.
            Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) == "1"
        }
    }
}
