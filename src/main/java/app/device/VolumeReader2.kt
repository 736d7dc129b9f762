package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

/**
 * Returns the current system stream volume as a string.
 */
internal class VolumeReader2(private val contextSource: ContextAwareTask) {
    suspend fun readVolumeString(): String? {
        val audioManager = ContextCompat.getSystemService(contextSource.appContext, AudioManager::class.java)
        // This is null when AudioManager is unavailable; otherwise a system stream index of 5
        // becomes "5".
        return audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM)?.toString()
    }
}
