/*
 * Wraps the given OutputStreamWriter in an 8192-character BufferedWriter unless it is already
 * buffered, then runs the block on it through useClosing and returns that call's result.
 */
package app.device

import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.io.Writer

internal class WriterUseLambda(private val block: (Writer) -> Any?) : (OutputStreamWriter) -> Any? {
    override fun invoke(writer: OutputStreamWriter): Any? {
        val base = (writer as Writer).let { if (it is BufferedWriter) it else BufferedWriter(it, 8192) }
        return useClosing(base, WriterBlock(block))
    }
}
