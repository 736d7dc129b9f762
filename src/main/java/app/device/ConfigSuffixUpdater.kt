package app.device

import com.belnevio.InMobileConfig

internal class ConfigSuffixUpdater(private val suffix: String) : (InMobileConfig) -> InMobileConfig {
    /**
     * Returns a copy with only the log URL replaced; the input config is left unchanged.
     */
    fun applySuffix(config: InMobileConfig): InMobileConfig = config.copy(logURL = suffix)

    override fun invoke(p1: InMobileConfig): InMobileConfig = applySuffix(p1)
}
