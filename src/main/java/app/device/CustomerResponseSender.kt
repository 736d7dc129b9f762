/*
 * Sends a customer response for one authenticate message through the controller and returns its
 * result map, using the explicit priority when one is given and the message's own priority
 * otherwise.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

internal class CustomerResponseSender(
  private val controller: MMEController,
  private val sessionId: String,
  private val message: InAuthenticateMessage,
  private val reference: String,
  private val token: String,
  private val priority: String?,
) {
  suspend fun respond(scope: CoroutineScope): Map<String, Any?> {
    return controller.sendCustomerResponse(
      sessionId,
      message,
      reference,
      token,
      priority ?: message.priority,
    )
  }
}
