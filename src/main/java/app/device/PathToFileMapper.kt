/*
 * Wraps a path string in a java.io.File object.
 */
package app.device

import java.io.File

internal object PathToFileMapper {
    fun toFile(path: String) = File(path)
}
