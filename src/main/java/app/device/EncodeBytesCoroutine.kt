/*
 * Base64-encodes the byte array held since construction through Codec.toBase64.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class EncodeBytesCoroutine(private val bytes: ByteArray) {
    suspend fun encodeBytes(scope: CoroutineScope): String = Codec.toBase64(bytes)
}
