/*
 * Exposes the platform build type string through a suspend function, though nothing here suspends.
 */
package app.device

import android.os.Build

internal object BuildTypeFetcher {
    suspend fun fetchBuildType(): String =
        Build.TYPE
}
