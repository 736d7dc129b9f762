package app.device

import android.os.Build

/**
 * Reads a value that is only available from API level 31.
 */
internal class ApiLevelCheck {

    /**
     * Returns the API 31 value if the API level is 31 or above, else null.
     */
    suspend fun isApi31Supported(): String? {
        // Api31Info is only reached on API 31 or newer; older devices get null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AndroidIdProvider.getSocModel()
        } else {
            null
        }
    }
}
