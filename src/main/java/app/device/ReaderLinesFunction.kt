/*
 * Adapts a function over a line sequence into a function over a BufferedReader, passing it the
 * reader's lines lazily.
 */
package app.device

import java.io.BufferedReader

internal class ReaderLinesFunction(private val function: (Sequence<String>) -> Any?) : (BufferedReader) -> Any? {
    override fun invoke(bufferedReader: BufferedReader): Any? {
        return function(bufferedReader.lineSequence())
    }
}
