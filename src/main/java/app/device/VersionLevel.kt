package app.device

import android.os.Build

/** An Android API level; the running device's is [current]. */
data class VersionLevel(val sdkInt: Int) {
    fun satisfies(required: VersionLevel): Boolean = sdkInt >= required.sdkInt

    companion object {
        fun current() = VersionLevel(Build.VERSION.SDK_INT)
    }
}
