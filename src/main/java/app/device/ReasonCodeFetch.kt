/*
 * Returns the MalwareLog's malwareReasonCode string as it stands.
 */
package app.device

import com.belnevio.MalwareLog

class ReasonCodeFetch(
    private val log: MalwareLog
) {

    suspend fun fetchReasonCode(): String = log.malwareReasonCode
}
