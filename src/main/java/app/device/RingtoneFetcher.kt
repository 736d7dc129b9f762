/*
 * Returns the "ringtone" system setting from the owner's settings, possibly null.
 */
package app.device

internal class RingtoneFetcher(private val owner: SettingsEvaluationTask) {
    suspend fun fetchRingtone(): String? = owner.settings.getSystemString("ringtone")
}
