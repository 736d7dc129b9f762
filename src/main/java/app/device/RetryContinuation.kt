/*
 * Retries by calling the owner's decodePayload with null and returning its map.
 */
package app.device

internal class RetryContinuation(private val owner: MobileSecurityClient) {
    suspend fun retry(): Map<String, Any> {
        return owner.decodePayload(null)
    }
}
