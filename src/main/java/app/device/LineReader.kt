package app.device

import java.io.BufferedReader
import kotlin.jvm.internal.Ref

/**
 * Reads the first [lineCount] lines from the reader, each followed by a newline, into [output]
 */
internal class LineReader(
	private val lineCount: Int,
	private val output: Ref.ObjectRef<String>
) : (BufferedReader) -> Unit {

	override fun invoke(reader: BufferedReader) {
		val stringBuilder = StringBuilder()
		var l = 0
		while(l < lineCount) {
			// Past the end of the stream readLine gives null and reading stops; a count of zero
			// or less gives an empty string.
			val line = reader.readLine() ?: break
			stringBuilder.append(line)
			stringBuilder.append('\n')
			l++
		}
		output.element = stringBuilder.toString()
	}
}
