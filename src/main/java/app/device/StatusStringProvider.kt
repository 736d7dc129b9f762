/*
 * Returns the fingerprint-set-changed value as text, or null when it is unset.
 */
package app.device

internal class StatusStringProvider(
    private val source: AuthEventInfo,
) {
    suspend fun fetchStatus(): String? {
        return source.fingerprintSetChanged?.toString()
    }
}
