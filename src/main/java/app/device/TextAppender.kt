/*
 * Appends each string of a sequence to the builder, with no separators.
 */
package app.device

@Suppress("FunctionName")
internal class TextAppender(private val builder: StringBuilder) : (Sequence<String>) -> Unit by ({ lines -> lines.forEach { builder.append(it) } })
