package app.device

import android.media.AudioManager
import androidx.core.content.ContextCompat

/** Stream volumes and audio activity of the device. */
internal object VolumeStreamRetriever {
    private fun audio(task: ContextAwareTask): AudioManager? =
        ContextCompat.getSystemService(task.appContext, AudioManager::class.java)

    private fun volume(task: ContextAwareTask, stream: Int): Int? = audio(task)?.getStreamVolume(stream)

    suspend fun getAccessibilityVolume(task: ContextAwareTask) = VolumeReader3(task).readVolume()
    fun getAlarmVolume(task: ContextAwareTask) = volume(task, AudioManager.STREAM_ALARM)
    fun getMusicVolume(task: ContextAwareTask) = volume(task, AudioManager.STREAM_MUSIC)
    fun getNotificationVolume(task: ContextAwareTask) = volume(task, AudioManager.STREAM_NOTIFICATION)
    fun getRingVolume(task: ContextAwareTask) = volume(task, AudioManager.STREAM_RING)
    suspend fun getSystemVolume(task: ContextAwareTask) = VolumeReader2(task).readVolumeString()
    suspend fun getVoiceCallVolume(task: ContextAwareTask) = AudioVolumeProbe(task).getVolume()
    fun isAudioActive(task: ContextAwareTask) = audio(task)?.isMusicActive
}
