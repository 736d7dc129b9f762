/*
 * Runs three steps in a fixed order inside one suspend call. It initializes the bridge context
 * with the application, then launches the mobile API with a config that the factory builds from
 * the controller's API helper and the constructor values. Finally it sends a log with the headers
 * and returns the resulting map.
 */
package app.device

import android.app.Application
import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class ConfigSyncCoroutine(
  private val application: Application,
  private val `controller`: MMEController,
  private val clientKey: String,
  private val payload: ByteArray,
  private val path: String,
  private val endpoint: String,
  private val headers: Map<String, String>,
) {
  public suspend fun runSuspend(scope: CoroutineScope): Map<String, Any?> {
    CoroutineBridge.initializeContext(application)
    InMobileApi.Companion.launch(application,
        config = ConfigFactory.serializer(controller.apiHelper, clientKey, payload, path, null, endpoint))
    return controller.inMobile.sendLog(headers)
  }
}
