package com.salesforce.android.smi.ui.internal.common.domain

import java.text.DateFormat
import java.util.Date

internal object DateUtils {
    /** A fixed time for previews. */
    const val DEVICE_TIME = 1_700_000_000_000L

    fun timestampToTimeFormat(timestamp: Long): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))

    fun timestampToDateFormat(timestamp: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamp))
}
