package app.device

import com.belnevio.MMEConstants.Logs

/** Each log kind with its table name (the name the server and the log config use) and its data id. */
enum class ClientType(val key: String, private val log: Logs, val logId: DataIdentifier<LogCollectionResults>) {
    ACCELEROMETER("accelerometer_logs", Logs.ACCELEROMETER, AppRuntime.accelerometerLogs),
    AUGMENTED_DEVICE_INFO("augmented_device_info_logs", Logs.AUGMENTED_DEVICE_INFO, AppRuntime.augmentedDeviceInfoLogs),
    BATTERY_INFO("battery_info_logs", Logs.BATTERY_INFO, AppRuntime.batteryInfoLogs),
    BLUETOOTH_INFO("bluetooth_info_logs", Logs.BLUETOOTH_INFO, AppRuntime.bluetoothInfoLogs),
    CAMERA_INFO("camera_info_logs", Logs.CAMERA_INFO, AppRuntime.cameraInfoLogs),
    DEVICE_ACCESS("device_access_logs", Logs.DEVICE_ACCESS, AppRuntime.deviceAccessLogs),
    DEVICE_INFO("device_info_logs", Logs.DEVICE_INFO, AppRuntime.deviceInfoLogs),
    GPS_LOCATION("gps_location_logs", Logs.GPS_LOCATION, AppRuntime.gpsLocationLogs),
    GPS_POLLING_LOCATION("polling_gps_location_logs", Logs.GPS_POLLING_LOCATION, AppRuntime.pollingGpsLocationLogs),
    GRANTED_PERMISSIONS("granted_permissions_logs", Logs.GRANTED_PERMISSIONS, AppRuntime.grantedPermissionsLogs),
    MALWARE_INFO("malware_info_logs", Logs.MALWARE_INFO, AppRuntime.malwareInfoLogs),
    NETWORK_DATA_USAGE("net_data_usage_logs", Logs.NETWORK_DATA_USAGE, AppRuntime.netDataUsageLogs),
    POWER_MANAGER("power_manager_logs", Logs.POWER_MANAGER, AppRuntime.powerManagerLogs),
    ROOT_DEEP_INFO("root_deep_check_logs", Logs.ROOT_DEEP_INFO, AppRuntime.rootDeepCheckLogs),
    ROOT_INFO("root_check_logs", Logs.ROOT_INFO, AppRuntime.rootCheckLogs),
    SCREEN_INFO("screen_logs", Logs.SCREEN_INFO, AppRuntime.screenLogs),
    SENSOR_INFO("sensor_info_logs", Logs.SENSOR_INFO, AppRuntime.sensorInfoLogs),
    SPOOF_HISTORY("spoof_history_logs", Logs.SPOOF_HISTORY, AppRuntime.spoofHistoryLogs),
    SYSTEM_SETTINGS("system_settings_logs", Logs.SYSTEM_SETTINGS, AppRuntime.systemSettingsLogs),
    TELEPHONY_INFO("telephony_info_logs", Logs.TELEPHONY_INFO, AppRuntime.telephonyInfoLogs),
    USB_DEVICE("usb_device_logs", Logs.USB_DEVICE, AppRuntime.usbDeviceLogs),
    WIFI_CONNECTION("wifi_connection_logs", Logs.WIFI_CONNECTION, AppRuntime.wifiConnectionLogs),
    WIFI_NEIGHBOR("wifi_neighbor_logs", Logs.WIFI_NEIGHBOR, AppRuntime.wifiNeighborLogs);

    fun getClientName(): String = key

    fun getLogType(): Logs = log

    companion object {
        fun fromName(name: String): ClientType? = ClientTypeResolver.fromClientName(name)
    }
}

/** The table name of a log kind; the digest, which is no collected log, goes by its own name. */
object LogNames {
    fun nameOf(log: Logs): String = ClientTypeResolver.fromLogType(log)?.getClientName() ?: log.name.lowercase()
}

class LogTableNames {
    fun getTableName(log: Logs): String = LogNames.nameOf(log)
}

/** The data ids of the collectors, under the names they take them by. */
typealias TaskIds = AppRuntime
typealias DefaultSchedulerHolder = AppRuntime
typealias Environment2 = AppRuntime

object TaskTypes {
    /** The local (device owner) root check. */
    fun rootDetection(): DataIdentifier<LogCollectionResults> = AppRuntime.rootLocalCheckLogs
}
