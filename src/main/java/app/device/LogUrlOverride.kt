/*
 * Function object returning config.copy with logURL set to the fixed URL; invoke calls apply.
 */
package app.device

import com.belnevio.InMobileConfig

internal class LogUrlOverride(private val logUrl: String) : (InMobileConfig) -> InMobileConfig {
    override operator fun invoke(config: InMobileConfig): InMobileConfig = apply(config)
    fun apply(config: InMobileConfig): InMobileConfig {
        return config.copy(logURL = logUrl)
    }
}
