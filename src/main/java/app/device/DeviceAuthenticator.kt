package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException

class DeviceAuthenticator(
    private val greyBox: GreyStorageBox,
    private val opaqueObjectService: AppComponents,
    private val serializationService: JsonCodec
) {

    companion object {
        const val DEVICE_TOKEN_KEY = "deviceToken"
        /**
         * DEVICE_TOKEN_KEY is the fallback token value itself; TOKEN_KEY is the storage key that
         * the token is saved under.
         */
        const val TOKEN_KEY = "ia_device_token"
    }

    private val messageFactory = AuthStateFactory()

    /**
     * Generates and sends an authentication message based on the provided inAuthenticateMessage.
     *
     * @param inAuthenticateMessage The inAuthenticateMessage object to create the authentication message from.
     * @param code The code to be used for authentication.
     * @param iaToken The IAToken to be used for authentication.
     * @return The result of sending the authentication message.
     * @throws InvalidParameterException if inAuthenticateMessage is null.
     */
    suspend fun authenticate(
        inAuthenticateMessage: InAuthenticateMessage?,
        code: String,
        iaToken: String?
    ): ByteArray {
        // The return inside let exits the function, so the run branch runs only when the message
        // is null.
        inAuthenticateMessage?.let {
            val encText = messageFactory.createFromMessage(it, code, iaToken)
            return opaqueObjectService.sendMessages(listOf(encText))
        } ?: run {
            throw InvalidParameterException("InAuthenticateMessage is null or empty")
        }
    }

    /**
     * Registers the provided IA token and sends authentication messages
     *
     * @param iaToken The IA token string. If null, "deviceToken" will be used.
     * @return The result of sending the authentication messages.
     */
    suspend fun registerToken(iaToken: String? = null): ByteArray {
        val token = iaToken ?: DEVICE_TOKEN_KEY
        // The token is saved before sending, so it stays stored even if sendMessages throws.
        greyBox.putString(TOKEN_KEY, token)
        val encText = messageFactory.createFromOptional(token)
        return opaqueObjectService.sendMessages(listOf(encText))
    }

    suspend fun refreshToken(deviceToken: String): ByteArray {
        val encText = messageFactory.createFromDeviceToken(deviceToken)
        return opaqueObjectService.sendMessages(listOf(encText))
    }

    fun lookupToken(iaToken: String?): ReplayChecker {
        // Same fallback as registerToken, so a null token is built from DEVICE_TOKEN_KEY.
        val token = iaToken ?: DEVICE_TOKEN_KEY
        val authenticateMessage =
            messageFactory.createFromToken(token)
        return authenticateMessage
    }

    fun processPayload(customerMessagesObj: AuthenticatePayload): List<InAuthenticateMessage> {
        return customerMessagesObj.getResult().items
    }

    fun isDeviceTokenUpdated(iaToken: String?): Boolean {
        // After registerToken(null) the stored value is DEVICE_TOKEN_KEY, so passing null here
        // does not match.
        return greyBox.getString(TOKEN_KEY) == iaToken
    }
}
