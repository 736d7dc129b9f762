/*
 * Sends the stored device token to the given server URL through MMEController and reports success
 * as an empty map; a null serverUrl throws InvalidParameterException before the call.
 */
package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEController

class DeviceTokenUpdater(private val serverUrl: String?, private val controller: MMEController, private val deviceToken: String) {
    suspend fun sendDeviceToken(): Map<String, Any> {
        return controller.updateDeviceToken(deviceToken, serverUrl ?: throw InvalidParameterException("ServerURL parameter is null or empty")).let { emptyMap<String, Any>() }
    }
}
