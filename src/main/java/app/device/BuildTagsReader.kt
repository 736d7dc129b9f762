/*
 * Reads the raw build tags string of the running Android system image.
 */
package app.device

import android.os.Build

class BuildTagsReader {
    internal suspend fun readBuildTags(): String? = Build.TAGS
}
