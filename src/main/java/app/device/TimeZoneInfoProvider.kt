package app.device

import java.util.Calendar
import java.util.TimeZone

/** Helper function that generates an instance of a [TimezoneInfo] from the current system time zone */
@Suppress("FunctionName")
internal val TimeZoneInfoProvider: () -> TimezoneInfo = {
    val timeZone = TimeZone.getDefault()

    val supportsDst = timeZone.useDaylightTime()
    val inDst = timeZone.inDaylightTime(Calendar.getInstance().time)
    val offset = timeZone.rawOffset / 60000
    val dstOffset = if (inDst) offset + (timeZone.dstSavings / 60000) else offset

    TimezoneInfo(inDst = inDst, hasDst = supportsDst, stdOffset = offset, offsetMinutes = dstOffset)
}
