/*
 * Wraps a file stream in a writer of the held charset, runs WriterUseLambda over it, then closes
 * the writer even on exceptions.
 */
package app.device

import java.io.FileOutputStream
import java.io.Writer
import java.nio.charset.Charset

internal class KeyStringLambda internal constructor(
    private val charset: Charset,
    private val action: Writer.() -> Unit
) : (FileOutputStream) -> Any? {
    override fun invoke(stream: FileOutputStream) = writeToStream(stream)
    internal fun writeToStream(outputStream: FileOutputStream): Any? =
        outputStream.writer(charset).use(WriterUseLambda(action))
}
