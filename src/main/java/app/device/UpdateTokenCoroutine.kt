/*
 * Asks the client to generate the update-device-token payload for the stored device token and
 * returns those bytes.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class UpdateTokenCoroutine(
    private val client: MME,
    private val deviceToken: String,
) {
    suspend fun executeAsync(scope: CoroutineScope): ByteArray =
        client.generateUpdateDeviceTokenPayload(deviceToken)
}
