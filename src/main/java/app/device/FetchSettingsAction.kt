/*
 * Fetches a ConfigHolder by delegating to the owning reporter's emulatorDetection.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class FetchSettingsAction(
    private val owner: DeviceReporter,
) {
    suspend fun fetch(scope: CoroutineScope): ConfigHolder {
        return owner.emulatorDetection.fetchConfig()
    }
}
