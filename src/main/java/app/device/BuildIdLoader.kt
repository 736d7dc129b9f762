/*
 * Returns the device's Build.ID passed through EncodingUtils.sha256Hex, as a string.
 */
package app.device

import android.os.Build

internal class BuildIdLoader {
    suspend fun hashBuildId(): String {
        return EncodingUtils.sha256Hex(Build.ID)
    }
}
