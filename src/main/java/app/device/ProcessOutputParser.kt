/*
 * Reads a process's output stream line by line into a key-value map using LinePairParser with the
 * given keys and pattern, and closes the stream afterwards.
 */
package app.device

internal class ProcessOutputParser(
    private val keys: Set<String>?,
    private val pattern: Regex
) : (Process) -> Map<String, String> {
    fun parse(process: Process): Map<String, String> = process.inputStream.use { stream ->
        stream.readStreamLines(block = LinePairParser(keys, pattern))
    }

    override fun invoke(process: Process): Map<String, String> = parse(process)
}
