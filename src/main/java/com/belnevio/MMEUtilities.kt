package com.belnevio

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

public object MMEUtilities {
    /** Formats epoch milliseconds as an ISO-8601 UTC date and time. */
    @JvmStatic
    public fun getFormattedDateTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))
}
