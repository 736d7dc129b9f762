/*
 * Reads the "adb_enabled" setting through the owner's settings and returns it as text, or null
 * when that setting yields no value.
 */
package app.device

internal class AdbEnabledCoroutine(
    private val owner: SystemPropsCollector,
) : suspend () -> String? {
    suspend fun getAdbEnabled(): String? {
        val value = owner.settings.getBooleanSetting("adb_enabled")
        return if (value != null) {
            value.asTrueFalse()
        } else {
            null
        }
    }

    override suspend fun invoke(): String? {
        return getAdbEnabled()
    }
}
