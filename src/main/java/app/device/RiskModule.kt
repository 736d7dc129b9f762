package app.device

import com.belnevio.MMEConstants.Logs
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin wiring for the device data providers, together with the set of enabled MME logs.
 */
object RiskModule {

    /**
     * MME logs enabled for collection.
     */
    private val enabledLogs = setOf(
        Logs.ACCELEROMETER,
        Logs.AUGMENTED_DEVICE_INFO,
        Logs.BATTERY_INFO,
        Logs.BLUETOOTH_INFO,
        Logs.CAMERA_INFO,
        Logs.DEVICE_INFO,
        Logs.GRANTED_PERMISSIONS,
        Logs.MALWARE_INFO,
        Logs.NETWORK_DATA_USAGE,
        Logs.POWER_MANAGER,
        Logs.ROOT_DEEP_INFO,
        Logs.ROOT_INFO,
        Logs.SPOOF_HISTORY,
        Logs.SCREEN_INFO,
        Logs.SENSOR_INFO,
        Logs.SYSTEM_SETTINGS,
        Logs.TELEPHONY_INFO,
        Logs.USB_DEVICE
    )

    /**
     * Resolves all data providers from the Koin root scope.
     */
    fun getRiskComponents(koin: Koin): List<DataProvider2> {
        // Definitions come from the root scope, so the module from getModule must already be
        // loaded into this Koin; a missing definition makes get throw.
        val scope = koin.scopeRegistry.rootScope
        // All 26 types are resolved on every call, each must be a DataProvider2, and whether an
        // instance is new or shared depends on its definition.
        return listOf(
            scope.get<DataManagerHandler>(),
            scope.get<DeviceFingerprintProvider>(),
            scope.get<SystemPropsCollector>(),
            scope.get<AppContextEvaluator>(),
            scope.get<BluetoothPermissionProvider>(),
            scope.get<CameraRangeProvider>(),
            scope.get<DeviceIdProvider>(),
            scope.get<ContextAwareTask>(),
            scope.get<DisplayProvider>(),
            scope.get<FridaDetector>(),
            scope.get<PermissionCollector>(),
            scope.get<MalwareLogProvider>(),
            scope.get<MalwareLogJob>(),
            scope.get<ContextHolder>(),
            scope.get<DevicePowerCondition>(),
            scope.get<RootCheckJob>(),
            scope.get<RootDetectionProvider>(),
            scope.get<RootDetectionTask>(),
            scope.get<RootDetectionCheck3>(),
            scope.get<DataSyncRunner>(),
            scope.get<SensorMotionDetector>(),
            scope.get<DataSyncTask>(),
            scope.get<DeviceInfoCollector>(),
            scope.get<SettingsEvaluationTask>(),
            scope.get<DeviceInfoProbe>(),
            scope.get<ProbeSource>()
        )
    }

    /**
     * Returns the set of enabled MME logs.
     */
    fun getEnabledLogs(): Set<Logs> = enabledLogs

    /**
     * Builds a new Koin module from the risk component definitions.
     */
    fun getModule(): Module = module(moduleDeclaration = RiskModuleDeclaration)
}
