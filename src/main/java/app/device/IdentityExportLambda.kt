/*
 * Requests a sigfile from the API core for the held names, passed as a list, and the optional key.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class IdentityExportLambda(
    private val repository: ApiClient,
    private val names: Collection<String>,
    private val key: String?
) {
    suspend fun exportBytes(scope: CoroutineScope) = repository.apiCore.getSigfile(names.toList(), key)
}
