/*
 * A file predicate that passes files larger than 10000 bytes whose last-modified time differs from
 * the stored timestamp.
 */
package app.device

import java.io.File
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class FileSizeCheck(
    private val timestamp: Long,
) : (File) -> Boolean {

    fun isLargeFile(file: File): Boolean {
        val diff = (timestamp - file.lastModified()).toDuration(DurationUnit.MILLISECONDS)
        // Any nonzero difference passes, including a negative one. A 10001-byte file modified
        // exactly at the timestamp fails.
        return diff != Duration.ZERO && file.length() > 10000
    }

    override fun invoke(file: File): Boolean = isLargeFile(file)
}
