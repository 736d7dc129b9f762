/*
 * Maps a client name or log type back to its ClientType by scanning every enum value in order,
 * returning the first match or null.
 */
package app.device

import com.belnevio.MMEConstants

object ClientTypeResolver {

    fun fromClientName(clientName: String): ClientType? {
        return ClientType.values().firstOrNull { it.getClientName() == clientName }
    }

    fun fromLogType(logType: MMEConstants.Logs): ClientType? {
        return ClientType.values().firstOrNull { it.getLogType() == logType }
    }
}
