/*
 * Holds everything one customer response needs; sendResponse makes a single controller call with
 * the stored values and returns its result map unchanged.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class CustomerResponseSender2 constructor(
    private val controller: MMEController,
    private val customerId: String,
    private val message: InAuthenticateMessage,
    private val token: String,
) {
    suspend fun sendResponse(scope: CoroutineScope): Map<String, Any> {
        // The fourth argument is passed as null, and the message's own priority is passed last.
        val result = controller.sendCustomerResponse(
            customerId,
            message,
            token,
            null,
            message.priority
        )
        return result
    }
}
