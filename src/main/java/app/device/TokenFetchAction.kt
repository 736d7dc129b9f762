/*
 * Returns whether mock location is enabled as a digit string.
 */
package app.device

internal class TokenFetchAction(private val repository: SystemPropsCollector) {
    suspend fun fetchToken(): String = PermissionChecks.isMockLocationEnabled(repository.appContext).asDigit()
}
