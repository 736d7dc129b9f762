package app.device

/**
 * Offset and daylight savings state of a timezone.
 *
 * @property hasDst Does the timezone make use of daylight savings.
 * @property inDst Is daylight savings in effect.
 * @property stdOffset Offset from GMT not counting any DST.
 * @property offsetMinutes Offset from GMT including any DST in effect.
 */
data class TimezoneInfo(
        val hasDst: Boolean,
        val inDst: Boolean,
        val stdOffset: Int,
        val offsetMinutes: Int
)
