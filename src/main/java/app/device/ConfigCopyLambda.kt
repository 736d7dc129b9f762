package app.device

import com.belnevio.InMobileConfig

/**
 * Returns a copy of an [InMobileConfig] with its log URL set to [value].
 */
internal class ConfigCopyLambda(val value: String): (InMobileConfig) -> InMobileConfig {
    /**
     * Only the log URL is overridden, and every other field comes from the input.
     */
    override fun invoke(that: InMobileConfig): InMobileConfig = that.copy(logURL = value)
}
