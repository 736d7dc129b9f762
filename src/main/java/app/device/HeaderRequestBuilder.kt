/*
 * Builds the request metadata for a device report by combining remote settings, stored device
 * identifiers, the saved init config and runtime info. The settings fetch runs concurrently with
 * the identifier and config lookups and is awaited only once the local values are ready. The
 * constructor arguments are copied straight into the result.
 */
package app.device

import com.belnevio.InMobileFailedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class HeaderRequestBuilder(
    private val manager: DeviceReporter,
    private val withDefaults: Boolean,
    private val token: String,
    private val callback: incrementing,
    private val extraFields: List<String>
) {
    suspend fun buildRequest(scope: CoroutineScope): Metadata {
        // Started first so the settings fetch overlaps the identifier fetch and config load below;
        // its result is needed only when it is awaited further down.
        val settings = scope.async { FetchSettingsAction(manager).fetch(this) }
        val signals = manager.dataManager.fetchAll(
            listOf(
                DeviceIdKeys.androidId,
                DeviceIdKeys.anomaly,
                DeviceIdKeys.afaToken,
                DeviceIdKeys.drm,
                DeviceIdKeys.gsf,
                DeviceIdKeys.resilient,
            )
        )
        // With no stored config the build fails here, before the settings result is awaited.
        val initConfig = manager.stateStorage.loadConfig()
            ?: throw InMobileFailedException("The device is not initialized")
        val runtimeInfo = manager.runtimeInfo
        val audioInfo = runtimeInfo.audioInfo()
        val appModuleInfo = runtimeInfo.appModuleInfo()
        val remoteSettings = settings.await()
        val pruningTime = remoteSettings.count
        val remoteVersionCode = remoteSettings.label
        // Null identifiers are dropped. For example, with no gsf value the list keeps five pairs.
        // The resilient identifier is read with getOrThrow, so when it is missing the whole build
        // fails instead of losing one pair.
        val identifiers = listOf(
            NameValuePair("androidID", signals.getNullable(DeviceIdKeys.androidId)),
            NameValuePair("ia_id_2", signals.getNullable(DeviceIdKeys.afaToken)),
            NameValuePair("ia_id_3", signals.getNullable(DeviceIdKeys.gsf)),
            NameValuePair("anomaly_id_1", signals.getNullable(DeviceIdKeys.anomaly)),
            NameValuePair("device_id_1", signals.getNullable(DeviceIdKeys.drm)),
            NameValuePair("resilientID", signals.getOrThrow(DeviceIdKeys.resilient)),
        ).filter { it.value != null }

        // When defaults are requested, each defaulted key becomes a pair with a null value.
        // Otherwise loggingField is null, not an empty list.
        val defaultedVarKeys = if (withDefaults) {
            DefaultedVars.defaultedVarKeys()
                .map { NameValuePair(it, null) }
        } else null

        return Metadata(
            appId = initConfig.appID,
            buildProtection = appModuleInfo,
            emulatorScore = pruningTime,
            emulatorName = remoteVersionCode,
            sdkVersion = audioInfo,
            inauthenticateSdkVersion = "Android-INAUTHENTICATE-9999.9.9",
            pid = identifiers,
            deviceInfo = manager.deviceInfo,
            transactionId = token,
            instructionSetImpact = callback,
            localLogConfig = extraFields,
            apiStats = defaultedVarKeys
        )
    }
}
