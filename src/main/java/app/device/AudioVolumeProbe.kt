/*
 * Reads the current voice-call stream volume from the platform AudioManager via the owner's
 * application context, returning null when the service is unavailable.
 */
package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

internal class AudioVolumeProbe(private val ownerProbe: ContextAwareTask) {
    suspend fun getVolume(): Number? {
        val audioManager = ContextCompat.getSystemService(ownerProbe.appContext, AudioManager::class.java)

        val volume =
            audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

        return volume as Number?
    }
}
