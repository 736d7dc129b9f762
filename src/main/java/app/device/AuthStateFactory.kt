/*
 * Turns raw strings and an incoming message into request objects typed as ReplayChecker. Each
 * method wraps its input in a small data holder and passes that to one concrete ReplayChecker
 * class. The methods share no state, so they can be called in any order.
 */
package app.device

import com.belnevio.InAuthenticateMessage

class AuthStateFactory() {
    fun createFromMessage(inAuthenticateMessage: InAuthenticateMessage, response: String, token: String?): ReplayChecker {
        val confirmationId: String = inAuthenticateMessage.getConfirmationID()
        val confirmationData: ConfirmationData2 = ConfirmationData2(confirmationId, response, token)
        return AcknowledgeInAuthenticateMessage(confirmationData)
    }

    fun createFromDeviceToken(deviceToken: String): ReplayChecker {
        return UpdateInAuthenticateEnrollment(DeviceToken(deviceToken))
    }

    fun createFromToken(token: String): ReplayChecker {
        return InAuthenticateEnrollment(DeviceTokenData(token))
    }

    /**
     * When uniqueId is null, the no-argument CustomerMessagesGet is returned. Otherwise the id is
     * wrapped in a UniqueIdModel first, so the two cases build differently shaped objects.
     */
    fun createFromOptional(uniqueId: String?): ReplayChecker {
        if (uniqueId == null) {
            return CustomerMessagesGet()
        }
        else {
            return CustomerMessagesGet(UniqueIdModel(uniqueId))
        }
    }
}
