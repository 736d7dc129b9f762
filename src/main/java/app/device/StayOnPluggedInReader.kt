package app.device

/** Reads the stay_on_while_plugged_in setting. */
internal class StayOnPluggedInReader(private val store: SystemPropsCollector) {
    /** Returns the value of the stay_on_while_plugged_in setting. */
    suspend fun readStayOnSetting(): String? {
        // The setting is returned as read, without parsing or a default.
        return store.settings.getGlobalString("stay_on_while_plugged_in")
    }
}
