/*
 * Validates a customer response, builds an authenticated payload and posts it to a server, then
 * returns the server's JSON reply as a map. Validation throws InvalidParameterException before any
 * payload is built. Exceptions from authenticate propagate unchanged. Any failure while posting,
 * decoding or converting is logged and rethrown as InvalidResponseException. The account and app
 * IDs sent with the post come from the controller's current config.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.InvalidResponseException
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class SendCustomerResponseContinuation(
    private val responseMessage: String,
    private val message: InAuthenticateMessage,
    private val serverURL: String,
    private val controller: MMEController,
    private val token: String?
) {
    suspend fun sendResponse(scope: CoroutineScope): Map<String, Any?> {

        // Check the supplied customer response message
        if (responseMessage.isEmpty()) {
            throw InvalidParameterException("The custom response message parameter is null or empty")
        }
        // Check the InAuthenticate message object
        if (message.confirmationID.isNullOrEmpty()) {
            throw InvalidParameterException("InAuthenticateMessage is null or empty")
        }

        // Check the supplied server URL
        if (serverURL.isEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }

        // Form the customer response payload
        val payload = controller.inAuthenticate.authenticate(
            message,
            responseMessage,
            token
        )

        // Send the customer response payload to the supplied server
        return try {
            val config = controller.stateManager.currentConfig()
            val responseStr = controller.network
                .postPayload(
                    serverURL,
                    payload,
                    config.accountID,
                    config.appID
                )

            // A null response body becomes empty text, and any failure to decode it as a
            // JsonObject goes to the catch below.
            val jsonResponse: JsonObject = controller.serializer.decode(
                responseStr?.decodeToString().orEmpty(),
                JsonObject.serializer()
            )

            // Entries whose converted value is null are dropped, so every returned value is
            // non-null even though the map type allows null.
            JsonConverter.toMap(jsonResponse).filterNotNullValues()
        } catch (exception: Exception) {
            RegistryHolder2.iLog.logException("sendCustomerResponse", exception)
            throw InvalidResponseException(
                "Failed to send customer response payload",
                exception
            )
        }
    }
}
