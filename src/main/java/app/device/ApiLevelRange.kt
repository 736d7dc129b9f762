package app.device

import android.os.Build

/**
 * A descriptor of a range of OS API levels that a condition is valid in.
 *
 * @param minApi The minimum API the condition is valid in. A max of `null`
 * means the condition is valid all API's above [minApi].
 * @param maxApi The maximum API the condition is valid in. An min of `null`
 * means the condition is valid all API's below [maxApi].
 *
 * @throws IllegalStateException if [minApi] and [maxApi] are both `null`.
 */
internal data class ApiLevelRange(
    private val minApi: Int?,
    private val maxApi: Int?
) : NamedDescriptor() {
    /**
     * Built at construction, so a range with neither bound fails at creation time.
     */
    private val description: String = when {
        // Both bounds are inclusive; min 21 and max 28 reads "OS API 21..28".
        minApi != null && maxApi != null -> "OS API ${minApi..maxApi}"
        minApi != null -> "OS API >=$minApi"
        maxApi != null -> "OS API <=$maxApi"
        else -> error("Min or max API must be specified")
    }

    override fun describe(): String = description

    override fun toString(): String = describe()

    /**
     * Returns an [ConstraintViolation2] if the case is invalid in the OS API of the device the code is
     * running on.
     */
    fun toError(): ConstraintViolation2? {
        // With minApi 21, a device on API 21 passes and one on API 20 fails.
        val constraintViolated1 = minApi != null && Build.VERSION.SDK_INT < minApi
        val constraintViolated2 = maxApi != null && Build.VERSION.SDK_INT > maxApi
        return if (constraintViolated1 || constraintViolated2) {
            ConstraintViolation2(ErrorCode.ANDROID_API_LEVEL, this, describe())
        } else {
            null
        }
    }
}
