package app.device

import android.util.Base64
import java.security.MessageDigest

/** Base64, hex and SHA-256 for the payload envelope and the stores. */
object Codec {
    @JvmStatic fun toBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic fun encodeBase64(bytes: ByteArray): String = toBase64(bytes)

    @JvmStatic fun encode(bytes: ByteArray): String = toBase64(bytes)

    /** The UTF-8 bytes of the text, in Base64. */
    @JvmStatic fun encodeContent(text: String): String = toBase64(text.toByteArray(Charsets.UTF_8))

    @JvmStatic fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic fun bin2hex(bytes: ByteArray): String = toHex(bytes)

    @JvmStatic fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    @JvmStatic fun sha256(text: String): ByteArray = sha256(text.toByteArray(Charsets.UTF_8))

    /** The SHA-256 of the text's UTF-8 bytes, in Base64. */
    @JvmStatic fun digestBase64(text: String): String = toBase64(sha256(text))
}

/** Base64 text (such as a key in the config) to bytes. */
internal fun bytesFromString(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
