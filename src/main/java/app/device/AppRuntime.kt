/*
 * Declares one DataIdentifier for each device log kind. Each is built by DataKeys.logInfo from a
 * snake_case name and the reflected type of LogCollectionResults. Every identifier carries that
 * same result type, so only the string name tells the kinds apart, and each name appears only once
 * here. Kotlin creates all the properties together the first time the object is accessed. A new
 * log kind needs a new property with its own name.
 */
package app.device

import kotlin.reflect.typeOf

/**
 * Identifiers under which the collected [LogCollectionResults] of each log kind are stored.
 */
public object AppRuntime {
    /**
     * The first argument is the stored name. The second is the full KType captured by typeOf, so
     * the identifier holds its value type at runtime.
     */
    public val accelerometerLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("accelerometer_logs", typeOf<LogCollectionResults>())

    public val augmentedDeviceInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("augmented_device_info_logs", typeOf<LogCollectionResults>())

    public val batteryInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("battery_info_logs", typeOf<LogCollectionResults>())

    public val bluetoothInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("bluetooth_info_logs", typeOf<LogCollectionResults>())

    public val cameraInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("camera_info_logs", typeOf<LogCollectionResults>())

    public val deviceAccessLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("device_access_logs", typeOf<LogCollectionResults>())

    public val deviceInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("device_info_logs", typeOf<LogCollectionResults>())

    /**
     * Plain GPS location logs and the polling variant on the next line are two separate kinds,
     * each with its own name.
     */
    public val gpsLocationLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("gps_location_logs", typeOf<LogCollectionResults>())

    public val pollingGpsLocationLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("polling_gps_location_logs", typeOf<LogCollectionResults>())

    public val grantedPermissionsLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("granted_permissions_logs", typeOf<LogCollectionResults>())

    public val malwareInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("malware_info_logs", typeOf<LogCollectionResults>())

    public val netDataUsageLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("net_data_usage_logs", typeOf<LogCollectionResults>())

    public val powerManagerLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("power_manager_logs", typeOf<LogCollectionResults>())

    /**
     * The four root checks have four identifiers: plain and deep, each in a regular and a local
     * variant.
     */
    public val rootCheckLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("root_check_logs", typeOf<LogCollectionResults>())

    public val rootDeepCheckLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("root_deep_check_logs", typeOf<LogCollectionResults>())

    public val rootLocalCheckLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("root_local_check_logs", typeOf<LogCollectionResults>())

    public val rootLocalDeepCheckLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("root_local_deep_check_logs", typeOf<LogCollectionResults>())

    public val screenLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("screen_logs", typeOf<LogCollectionResults>())

    public val sensorInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("sensor_info_logs", typeOf<LogCollectionResults>())

    public val spoofHistoryLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("spoof_history_logs", typeOf<LogCollectionResults>())

    public val systemSettingsLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("system_settings_logs", typeOf<LogCollectionResults>())

    public val telephonyInfoLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("telephony_info_logs", typeOf<LogCollectionResults>())

    public val usbDeviceLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("usb_device_logs", typeOf<LogCollectionResults>())

    /**
     * Wi-Fi connection logs and the nearby-network logs on the next line are stored under separate
     * names.
     */
    public val wifiConnectionLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("wifi_connection_logs", typeOf<LogCollectionResults>())

    public val wifiNeighborLogs: DataIdentifier<LogCollectionResults> = DataKeys.logInfo("wifi_neighbor_logs", typeOf<LogCollectionResults>())

    /** The log each collector fills, under the name it asks for it by. */
    val instance: AppRuntime get() = this
    val appScope: DataIdentifier<LogCollectionResults> get() = augmentedDeviceInfoLogs
    val logId: DataIdentifier<LogCollectionResults> get() = netDataUsageLogs

    fun logId(): DataIdentifier<LogCollectionResults> = grantedPermissionsLogs
    fun camera(): DataIdentifier<LogCollectionResults> = cameraInfoLogs
    fun deviceInfoKey(): DataIdentifier<LogCollectionResults> = deviceInfoLogs
    fun bluetoothId(): DataIdentifier<LogCollectionResults> = bluetoothInfoLogs
    fun create(): DataIdentifier<LogCollectionResults> = powerManagerLogs
    fun location(): DataIdentifier<LogCollectionResults> = gpsLocationLogs
    fun dispatcher(): DataIdentifier<LogCollectionResults> = pollingGpsLocationLogs
    fun wifiScanTaskId(): DataIdentifier<LogCollectionResults> = wifiNeighborLogs
    fun networkInfo(): DataIdentifier<LogCollectionResults> = wifiConnectionLogs
    fun telephony(): DataIdentifier<LogCollectionResults> = telephonyInfoLogs
    fun taskKey(): DataIdentifier<LogCollectionResults> = screenLogs
    fun taskContext(): DataIdentifier<LogCollectionResults> = systemSettingsLogs
    fun scheduler(): DataIdentifier<LogCollectionResults> = deviceAccessLogs
    fun runtimeLabel(): DataIdentifier<LogCollectionResults> = accelerometerLogs
    fun dataSyncTaskType(): DataIdentifier<LogCollectionResults> = sensorInfoLogs

    /** The four root checks: plain and deep, each also in the local (device owner) form. */
    fun rootDetection(): DataIdentifier<LogCollectionResults> = rootDeepCheckLogs
    fun rootDetectionType(): DataIdentifier<LogCollectionResults> = rootLocalDeepCheckLogs
    fun firstLog(): DataIdentifier<LogCollectionResults> = rootCheckLogs
    fun secondLog(): DataIdentifier<LogCollectionResults> = rootDeepCheckLogs
    fun firstDeviceOwnerLog(): DataIdentifier<LogCollectionResults> = rootLocalCheckLogs
    fun secondDeviceOwnerLog(): DataIdentifier<LogCollectionResults> = rootLocalDeepCheckLogs

    object ROOT_DETECTION {
        fun taskId(): DataIdentifier<LogCollectionResults> = rootCheckLogs
    }
}
