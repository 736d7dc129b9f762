package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class CustomLogSender2(
    private val customLog: Map<String, String>?,
    private val mme: MME
) {
    suspend fun buildPayload(scope: CoroutineScope): ByteArray {
        // Only a null map is rejected here; an empty map still goes on to payload generation.
        if (customLog == null) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }

        // No payload keys, only the custom log entries; all other arguments use their defaults.
        return mme.payloads.logEvents(
            emptySet(),
            customLog
        )
    }
}
