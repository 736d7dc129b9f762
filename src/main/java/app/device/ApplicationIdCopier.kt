package app.device

import com.belnevio.InMobileConfig

/**
 * Returns a copy of the config with applicationId replaced; a null id clears it.
 */
internal class ApplicationIdCopier(private val applicationId: String?) : (InMobileConfig) -> InMobileConfig {
    override fun invoke(config: InMobileConfig): InMobileConfig {
        // Replaces only the sixth constructor property; every other property keeps its current value
        return config.copy(
            config.component1(),
            config.component2(),
            config.component3(),
            config.component4(),
            config.component5(),
            applicationId
        )
    }
}

/** DisclosureSubmitter's name for it. */
internal typealias ConfigAppIdUpdater = ApplicationIdCopier
