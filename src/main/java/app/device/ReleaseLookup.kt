/*
 * Returns Android's release version string passed through EncodingUtils.sha256Hex.
 */
package app.device

import android.os.Build

object ReleaseLookup {
    suspend fun fetchRelease(): String = EncodingUtils.sha256Hex(Build.VERSION.RELEASE)
}
