/*
 * Predicate that is true only when the File exists and is a normal file, not a directory.
 */
package app.device

import java.io.File

internal object FileIsFileCheck : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isFile
}
