/*
 * Reads the "time_12_24" system setting as a string through the app context.
 */
package app.device

class TimeFormatReader(private val settings: AppContext) {
    suspend fun readTimeFormat(): String? {
        return settings.settings.getSystemString("time_12_24")
    }
}
