/*
 * Returns AndroidIdProvider.getSocModel() on API level S and above, and null on older releases.
 */
package app.device

import android.os.Build

internal class SdkVersionCheck {
    suspend fun readSdkPayload(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AndroidIdProvider.getSocModel()
        } else null
    }
}
