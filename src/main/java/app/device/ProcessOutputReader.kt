/*
 * Reads a process's standard output as UTF-8 and returns only its first line.
 */
package app.device

import java.io.InputStreamReader
import kotlin.io.readLines

internal object ProcessOutputReader : (Process) -> String {

    override fun invoke(process: Process): String = readFirstLine(process)

    /**
     * Reads the whole stream before taking the first line; empty output makes first() throw
     * NoSuchElementException.
     */
    fun readFirstLine(process: Process): String =
        InputStreamReader(process.inputStream, Charsets.UTF_8).readLines().first()
}
