/*
 * Runs a block on an open resource and closes it afterwards, through a local use that closes after
 * both return and throw. The readers wrap a process output, a file or a stream in a buffered
 * reader, UTF-8 by default, and give the block that reader or a lazy line sequence. The writer
 * gives the block a PrintWriter and flushes it.
 */
package app.device

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.Reader
import java.nio.charset.Charset

// Runs block and closes the resource; a failure while closing after an error is kept as a suppressed exception.
internal fun <T: Closeable, R: Any> T.use(block: (T)->R): R {
    val result = try {
        block(this)
    } catch (e: Throwable) {
        try {
            close()
        } catch (closeException: Throwable) {
            e.addSuppressed(closeException)
        }
        throw e
    }
    // Reached only if block returned, so a failure in close here propagates on its own.
    close()
    return result
}

internal fun <T: Any> Process.readProcess(charset: Charset = Charsets.UTF_8, block: (BufferedReader)->T): T {
    return getInputStream().use { stream ->
        val inputStreamReader: Reader = InputStreamReader(stream, charset)
        // The reader was just built as an InputStreamReader, so this check never matches and an
        // 8192-char buffer is always added.
        val bufferedReader = if (inputStreamReader is BufferedReader) inputStreamReader else BufferedReader(inputStreamReader, 8192)
        block(bufferedReader)
    }
}

internal fun <T: Any> File.readFileLines(charset: Charset = Charsets.UTF_8, block: (Sequence<String>)->T): T {
    val inputStreamReader: Reader = InputStreamReader(FileInputStream(this), charset)
    val bufferedReader = if (inputStreamReader is BufferedReader) inputStreamReader else BufferedReader(inputStreamReader, 8192)
    // Lines are read lazily, so block must consume the sequence before it returns, because the
    // reader closes right after.
    return bufferedReader.use { reader -> block(reader.lineSequence()) }
}

internal fun <T: Any> InputStream.readStreamLines(charset: Charset = Charsets.UTF_8, block: (Sequence<String>)->T): T {
    val inputStreamReader: Reader = InputStreamReader(this, charset)
    val bufferedReader = if (inputStreamReader is BufferedReader) inputStreamReader else BufferedReader(inputStreamReader, 8192)
    return bufferedReader.use { reader -> block(reader.lineSequence()) }
}

internal fun <T: Any> File.writeFile(charset: Charset = Charsets.UTF_8, block: (PrintWriter)->T): T {
    return FileOutputStream(this).use { stream ->
        val writer = PrintWriter(stream.bufferedWriter(charset))
        val result = block(writer)
        // Flushes so buffered text reaches the file before the stream closes, since the
        // PrintWriter itself is never closed.
        writer.flush()
        result
    }
}
