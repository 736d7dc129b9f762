/*
 * Registers the stored key through the client's inAuthenticate component and returns the resulting
 * bytes; the coroutine scope passed to invoke is not used.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class InAuthenticateCall(
    private val client: MME,
    private val key: String
) : suspend (CoroutineScope) -> ByteArray {

    suspend fun fetchBytes(scope: CoroutineScope): ByteArray {
        return client.inAuthenticate.registerToken(key)
    }

    override suspend fun invoke(scope: CoroutineScope): ByteArray = fetchBytes(scope)
}
