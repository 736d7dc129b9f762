/*
 * Provides Base64, SHA-256 and character-filtering helpers that each pass a fixed key and their
 * arguments to dispatch. Dispatch takes that key modulo a divisor derived from DispatchSeed and
 * picks one operation by the remainder, so each helper's result depends on that mapping.
 */
package app.device

import android.util.Base64
import java.security.MessageDigest

object EncodingUtils {
    @JvmStatic fun encodeBase64(s: String) = dispatch(1936, s) as String
    @JvmStatic fun decodeBase64(s: String) = dispatch(187599, s) as ByteArray
    @JvmStatic fun sha256Base64(s: String) = dispatch(48355, s) as String
    @JvmStatic fun sha256Hex(s: String?) = dispatch(23214, s) as String
    @JvmStatic fun sha256Bytes(s: String) = dispatch(48353, s) as ByteArray
    @JvmStatic fun stripControlChars(s: String) = dispatch(96704, s) as String
    @JvmStatic fun applyPattern(s: String?, pattern: IntArray) = dispatch(139255, s, pattern) as String?

    // The operation is chosen by the remainder of the key against the runtime dispatch divisor.
    @JvmStatic
    fun dispatch(opcode: Int, vararg args: Any?): Any? {
        return when (opcode % (DispatchSeed.value() xor 0x316C1988)) {
            1 -> Base64.decode(args[0] as String, Base64.NO_WRAP)
            2 -> Base64.encodeToString((args[0] as String).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            3 -> MessageDigest.getInstance("SHA-256").digest((args[0] as String).toByteArray(Charsets.UTF_8))
            // Drops every character for which isISOControl is true, such as tabs and newlines.
            4 -> (args[0] as String).filter { !it.isISOControl() }
            5 -> Codec.toBase64(sha256Bytes(args[0] as String))
            // A null input is hashed as the text "null", so null and "null" give the same hex
            // digest.
            6 -> Codec.toHex(MessageDigest.getInstance("SHA-256").digest(((args[0] as String?) ?: "null").toByteArray(Charsets.UTF_8)))
            // ORs each character code with the pattern entry at the same index modulo the pattern
            // length, so the pattern repeats, e.g. 'a' (97) with pattern [2] gives 99, 'c'. The
            // characters are joined with the default comma-space separator, and a null input stays
            // null.
            7 -> (args[0] as String?)?.mapIndexed { idx, ch -> (args[1] as IntArray)[idx % (args[1] as IntArray).size] or ch.code }?.joinToString { it.toChar().toString() }
            else -> null
        }
    }
}
