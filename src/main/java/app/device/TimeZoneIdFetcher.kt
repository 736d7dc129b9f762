/*
 * Returns the ID of the JVM's current default time zone, such as "Europe/Paris".
 */
package app.device

import java.util.TimeZone

internal class TimeZoneIdFetcher {
    suspend fun fetchTimeZoneId(): String {
        return TimeZone.getDefault().id
    }
}
