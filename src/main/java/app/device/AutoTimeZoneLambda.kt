package app.device

/** Reads the `auto_time_zone` setting and renders it as text, or null when unset. */
internal class AutoTimeZoneLambda(private val settings: SystemPropsCollector) : suspend () -> String? {
    override suspend fun invoke(): String? {
        // An unset setting gives null rather than false, so unset stays distinct from off.
        val autoTimeZone = settings.settings.getBooleanSetting("auto_time_zone") ?: return null
        return autoTimeZone.asTrueFalse()
    }
}
