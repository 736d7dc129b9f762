/*
 * Validates the authenticate arguments, then sends event logs through the client's
 * MobileSecurityClient and returns the resulting bytes. ApiClient.sendDisclosures runs it as a
 * coroutine block.
 */
package app.device

import com.belnevio.InvalidParameterException
import kotlinx.coroutines.CoroutineScope

internal class AuthenticateLambda(
    private val forInAuthenticate: Boolean,
    private val deviceToken: String?,
    private val client: ApiClient,
    private val attributes: Map<String, String>?
) : suspend (CoroutineScope) -> ByteArray {
    override suspend fun invoke(scope: CoroutineScope): ByteArray = scope.runAuthenticate()

    suspend fun CoroutineScope.runAuthenticate(): ByteArray {
        // For example, forInAuthenticate false with token "x" throws. Setting forInAuthenticate
        // true with a null token still passes a DeviceTokenHolder wrapping null.
        if (!forInAuthenticate && deviceToken != null) {
            throw InvalidParameterException("deviceToken should not be specified unless forInAuthenticate=true")
        }
        return client.apiCore.sendEventLogs(
            attributes,
            if (forInAuthenticate) DeviceTokenHolder(deviceToken) else null
        )
    }
}
