package app.device

/**
 * Action that reads a version string through SystemPropsCollector.
 */
class RiskModelFetchAction(private val collector: SystemPropsCollector) {

    /**
     * Returns the string provided by the collector's OS info service.
     */
    suspend fun fetchVersion(): String {
        // Exceptions from the service reach the caller; no default version is substituted.
        return collector.osInfoService.getRomName()
    }
}
