/*
 * Reads the "dtmf_tone" system setting as a string through the app context.
 */
package app.device

class DtmfToneReader(private val source: AppContext) {
    suspend fun readDtmfTone(): String? {
        return source.settings.getSystemString("dtmf_tone")
    }
}
