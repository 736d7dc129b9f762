package app.device

class WifiNotificationReader(
    private val settings: SettingsEvaluationTask
) {

    /**
     * Reads the "wifi_networks_available_notification_on" setting from the settings service.
     *
     * @return The value of the "wifi_networks_available_notification_on" setting.
     */
    suspend fun readWifiNotificationSetting(): String? {
        // The value comes back unchanged as a string; no boolean conversion happens here.
        val status = settings.settings.getGlobalString("wifi_networks_available_notification_on")
        return status
    }
}
