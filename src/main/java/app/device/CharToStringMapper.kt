/*
 * Maps an Int code to a one-character string, so 65 becomes "A".
 */
package app.device

internal object CharToStringMapper : Function1<Int, CharSequence> {
    override fun invoke(code: Int): CharSequence = code.toChar().toString()
}
