package app.device

import com.belnevio.InMobileConfig

class ConfigCopier2(
    private val value: String,
) : (InMobileConfig) -> InMobileConfig {
    override fun invoke(config: InMobileConfig): InMobileConfig =
        copyConfig(config)

    /**
     * Returns a copy with only the log URL replaced; the given config is left unchanged.
     */
    internal fun copyConfig(config: InMobileConfig): InMobileConfig =
        config.copy(logURL = value)
}
