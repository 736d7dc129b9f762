/*
 * Unregisters with the server and then reinitializes the API client. runUnregister tries the
 * server call first and logs any failure instead of propagating it. It then proceeds to
 * initializeClient.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

class UnregisterAction(private val owner: InMobileApi) {
    suspend fun tryUnregisterWithServer() {
        val holder = InMobileApi.getStateManager(owner)
        val stateReg = holder.getConfig()
        val regUrl = stateReg.getRegisterURL()

        // With no registration URL stored, nothing is sent and the call returns normally.
        if (regUrl != null) {
            val encrypted = owner.getPayloads().fetchAll()
            val apiNet = InMobileApi.getNetwork(owner)
            apiNet.postPayload(
                regUrl,
                encrypted,
                stateReg.getAccountID(),
                stateReg.getAppID()
            )
        }
    }
    suspend fun runUnregister(scope: CoroutineScope) {
        try {
            tryUnregisterWithServer()
        } catch (ioE: Throwable) {
            RegistryHolder2.logWarning("Unregistration with the server failed. Cleanup will proceed anyway.", ioE)
        }
        // Runs whether or not the server call succeeded, since the catch above absorbs every
        // Throwable, cancellation included.
        val com = InMobileApi.getApiCore(owner)
        com.initializeClient()
    }
}
