package app.device

/**
 * There is no suspension point, and the stored value is returned as it is.
 */
internal suspend fun tone_type(collector: SettingsCollector): String? =
    collector.settings.getSystemString("dtmf_tone_type")
