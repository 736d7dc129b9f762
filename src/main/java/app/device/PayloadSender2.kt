/*
 * Posts the bytes from inAuthenticate.refreshToken(key) to endpoint, together with the config's
 * account and app IDs, and hands the response to payloads.sendBytes. A null response is sent on as
 * an empty array.
 */
package app.device

import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class PayloadSender2(private val controller: MMEController,private  val key:String,private val endpoint:String){
    suspend fun runSend(scope: CoroutineScope){
        var bs = controller.inAuthenticate.refreshToken(key)
        val config = controller.stateManager.getConfig()

        bs = controller.network.postPayload(endpoint,bs,config.accountID,config.appID) ?: ByteArray(0)
        controller.payloads.sendBytes(bs)
    }
}
