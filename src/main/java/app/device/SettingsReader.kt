package app.device

import android.content.ContentResolver
import android.provider.Settings

class SettingsReader internal constructor(private val contentResolver: ContentResolver) {
    /**
     * Returns null when the Global setting is absent.
     */
    fun getBooleanSetting(settingName: String): Boolean? {
        val str = getGlobalString(settingName)
        if (str == null) {
            return null
        } else {
            // Only "1", "TRUE" or "true" count as true. Any other present value, such as "True" or
            // "0", gives false.
            return str == "1" || str == "TRUE" || str == "true"
        }
    }

    fun getGlobalString(settingName: String): String? = Settings.Global.getString(contentResolver, settingName)
    fun getSecureString(settingName: String): String? = Settings.Secure.getString(contentResolver, settingName)
    fun getSystemString(settingName: String): String? = Settings.System.getString(contentResolver, settingName)

    fun getIntSetting(settingName: String): Int? =
        try {
            Settings.Global.getInt(contentResolver, settingName)
        } catch (e: Settings.SettingNotFoundException) {
            null
        } catch (e: Exception) {
            RegistryHolder2.logWarning("Failed to read setting $settingName as an integer. Will reattempt as String.")
            RegistryHolder2.logException(e)
            // The toInt call is outside the try, so non-numeric text throws NumberFormatException
            // to the caller.
            getGlobalString(settingName)?.toInt()
        }

    fun getFloatSetting(settingName: String): Float? = try {
        Settings.System.getFloat(contentResolver, settingName)
    } catch (e: Settings.SettingNotFoundException) {
        null
    } catch (e: Exception) {
        RegistryHolder2.logWarning("Failed to read setting $settingName as a float. Will reattempt as String.")
        RegistryHolder2.logException(e)
        // The fallback reads the System table. Non-numeric text makes toFloat throw to the caller.
        getSystemString(settingName)?.toFloat()
    }
}
