package app.device

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import com.belnevio.MMEController

import kotlinx.coroutines.CoroutineScope

// Validates the server URL and custom log, updates the controller state with the server URL and passes the custom log on.
internal class SdkInitializer(
    private val serverUrl: String?,
    private val customLog: Map<String, String>?,
    private val controller: MMEController,
    private val appVersion: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
) {
    suspend fun runInit(scope: CoroutineScope): Map<String, Any> {
        // Both checks run before anything else, so a null or empty argument throws without
        // touching controller state.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        if (customLog.isNullOrEmpty()) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }
        // The URL is stored before the log is sent, so it stays set even if sending fails.
        controller.stateManager.update { it.copy(logURL = this@SdkInitializer.serverUrl) }
        return controller.inMobile.sendCustomLog(setOf<String>(), customLog, appVersion, disclosures)
    }
}
