package app.device

class NetworkPreferenceReader(
    private val service: SystemPropsCollector
) {

    /**
     * Reads the "network_preference" setting from the settings service.
     *
     * @return The value of the "network_preference" setting.
     */
    suspend fun readNetworkPreference(): String? {
        // The raw setting value is returned as read, with no default or parsing.
        val preference = service.settings.getGlobalString("network_preference")

        return preference
    }
}
