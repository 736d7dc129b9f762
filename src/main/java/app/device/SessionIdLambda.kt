/*
 * Returns the string form of PermissionChecks.isMockLocationEnabled for the client's app context.
 */
package app.device

internal class SessionIdLambda(private val client: ContextAwareTask) {
    suspend fun fetchSessionId(): String {
        return PermissionChecks.isMockLocationEnabled(client.appContext).toString()
    }
}
