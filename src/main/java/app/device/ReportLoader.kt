/*
 * Encodes the payload's iv with TextEncoding and returns the result.
 */
package app.device

internal class ReportLoader (private val provider: EncryptedPayload) {

    suspend fun load() = TextEncoding.encode(provider.iv)

}
