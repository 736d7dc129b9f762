package app.device

import kotlinx.coroutines.CoroutineScope

internal class OwnerLambda(
    private val owner: ApiClient
) : suspend (CoroutineScope) -> ByteArray {
    /**
     * The scope is unused; this only forwards to the owner's fetchAll.
     */
    override suspend fun invoke(
        scope: CoroutineScope
    ) = (owner::fetchAll)()
}
