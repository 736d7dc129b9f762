/*
 * Returns the global always_finish_activities setting as a nullable string.
 */
package app.device

internal class AlwaysFinishSetting(private val config: SystemPropsCollector) {
  suspend fun readAlwaysFinish(): String? = config.settings.getGlobalString("always_finish_activities")
}
