/*
 * Reports whether AudioManager says music is playing, or returns null if the service cannot be
 * obtained.
 */
package app.device

import android.media.AudioManager
import androidx.core.content.getSystemService

internal class MusicActiveCheck(private val context: ContextAwareTask) {
    suspend fun checkMusicActive(): Boolean? {
        val audioManager =
            context.appContext.getSystemService<AudioManager>()
                ?: return null
        return audioManager.isMusicActive
    }
}
