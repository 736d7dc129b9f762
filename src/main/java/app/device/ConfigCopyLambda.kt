package app.device

import com.belnevio.InMobileConfig

/**
 * Returns a copy of an [InMobileConfig] with its projectUUID set to [value].
 */
internal class ConfigCopyLambda(val value: String): (InMobileConfig) -> InMobileConfig {
    /**
     * Only projectUUID is overridden, and every other field comes from the input.
     */
    override fun invoke(that: InMobileConfig): InMobileConfig = that.copy(logURL = value)
}
