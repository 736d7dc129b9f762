package app.device

import android.os.Build

/** Reads the device's build fingerprint and returns it passed through [EncodingUtils.sha256Hex]. */
internal class FingerprintReader {
    suspend fun readFingerprint(): String {
        // Only the SHA-256 hex of the fingerprint leaves this method, never the raw string.
        return EncodingUtils.sha256Hex(Build.FINGERPRINT)
    }
}
