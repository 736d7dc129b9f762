package app.device

import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Reads the accessibility stream volume on Android 9 (API 28) and above; returns null otherwise.
 */
internal class VolumeReader3(
    private val audioHost: ContextAwareTask
) {

    suspend fun readVolume(): Number? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null

        // This also returns null when the AudioManager service is unavailable, not only on older
        // Android versions.
        return ContextCompat.getSystemService(audioHost.appContext, AudioManager::class.java)
            ?.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY)
    }
}
