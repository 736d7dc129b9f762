/*
 * Returns Build.VERSION.CODENAME from a suspend method. The value is a static platform constant,
 * so the read itself never suspends.
 */
package app.device

import android.os.Build

/**
 * A wrapper for fetching the system's reported build codename.
 *
 * @see Build.VERSION.CODENAME
 */
internal class BuildCodenameFetcher {
    /**
     * Requests the build codename.
     *
     * @return A string value representing the build information for this device as reported by the device system.
     */
    public suspend fun fetchCodename(): String {
        return Build.VERSION.CODENAME
    }
}
