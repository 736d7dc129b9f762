/*
 * Reads the global animator_duration_scale setting through the collector's settings and returns
 * its string, which may be null.
 */
package app.device

internal class AnimatorScaleReader(private val resolver: SystemPropsCollector) {
    suspend fun readAnimatorScale(): String? {
        return resolver.settings.getGlobalString("animator_duration_scale")
    }
}
