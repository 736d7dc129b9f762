package app.device

import java.io.BufferedReader

/**
 * Transforms the BufferedReader to a Sequence of lines, then maps the Sequence into something else.
 */
internal class LineSequenceMapper(
    private val transform: (Sequence<String>) -> Any?
) : (BufferedReader) -> Any? {
    /**
     * The line sequence is lazy and single-use; transform must finish before the reader closes.
     */
    override fun invoke(bufferedReader: BufferedReader): Any? {
        return transform(bufferedReader.lineSequence())
    }
}
