package app.device

import com.belnevio.InMobileConfig

/** Returns a copy of the given config with [value] as its log URL. */
internal class ConfigCopier(private val value: String) : (InMobileConfig) -> InMobileConfig {
    /**
     * Every field other than the log URL keeps the passed config's setting.
     */
    override fun invoke(config: InMobileConfig): InMobileConfig = config.copy(logURL = value)
}
