package app.device

import com.belnevio.InMobileConfig

/**
 * Returns a copy with only the log URL replaced; the passed config is left unchanged.
 */
internal class ConfigCopier3(private val configValue: String) : (InMobileConfig) -> InMobileConfig {
  override fun invoke(originalConfig: InMobileConfig): InMobileConfig {
    return originalConfig.copy(logURL = configValue)  // Copy the config with the given value
  }
}
