/*
 * Initializes coroutineBridge with the application, then builds a config from controller.apiHelper
 * and the key, payload, SDK version, app id and region. It suspends while sdkLauncher starts with
 * that config, then returns controller.inMobile.instance applied to the headers.
 */
package app.device

import android.app.Application
import com.belnevio.MMEController

suspend fun runAsync(
    application: Application,
    appId: String,
    controller: MMEController,
    apiKey: String,
    payload: ByteArray,
    sdkVersion: String,
    region: String,
    headers: Map<String, String>
): Map<String, Any> {
    coroutineBridge.initializeContext(application)
    val serializer = run {
        ConfigFactory.serializer(controller.apiHelper, apiKey, payload, sdkVersion, appId, region)
    }
    sdkLauncher.startSuspend(
        application = application,
        appId = appId,
        config = serializer
    )
    val inMobile = controller.inMobile
    return inMobile.instance(headers)
}
