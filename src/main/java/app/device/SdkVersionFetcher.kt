/*
 * Returns the device's Android API level as a decimal string.
 */
package app.device

import android.os.Build

internal class SdkVersionFetcher {
    suspend fun fetchSdkVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }
}
