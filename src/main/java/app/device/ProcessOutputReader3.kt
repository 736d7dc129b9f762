/*
 * Blocks until the process closes its standard output, then returns all of it as UTF-8 text.
 */
package app.device

object ProcessOutputReader3 {
    fun readOutput(process: Process): String {
        return process.inputStream.reader(Charsets.UTF_8).readText()
    }
}
