/*
 * Adapts a PrintWriter block to accept a BufferedWriter, running it through
 * CloseableRunner.runClosing.
 */
package app.device

import java.io.BufferedWriter
import java.io.PrintWriter

internal class WriterBlock<T>(
    private val block: (PrintWriter) -> T,
) : (BufferedWriter) -> T {
    override fun invoke(bufferedWriter: BufferedWriter): T =
        CloseableRunner.runClosing(PrintWriter(bufferedWriter), block)
}
