/*
 * Holds a message, device id and token for one authenticate call on the client's inAuthenticate
 * member, and returns the bytes that call produces.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class InAuthenticateCoroutine(
    private val client: MME,
    private val message: InAuthenticateMessage,
    private val deviceId: String,
    private val token: String,
) {
    suspend fun runAsync(scope: CoroutineScope): ByteArray =
        client.inAuthenticate.authenticate(message, deviceId, token)
}
