package com.belnevio

/**
 * Constants of the public API: the logs that can be asked for, the disclosures the user can
 * grant, the event types ML scoring knows and the SDK version sent with the logs.
 */
public object MMEConstants {
    /** Version of the SDK, sent with registration and logs. */
    public const val MME_SDK_VERSION: String = "2026.1.1"

    /** Disclosures the user grants or denies; a denied one turns its collectors off. */
    public enum class DISCLOSURES {
        LOCATION,
        PHONE_STATE
    }

    /** Log kinds; the order is alphabetical (LogsOrdinalMap numbers them in this order). */
    public enum class Logs {
        ACCELEROMETER,
        ANDROID_MESSAGE_DIGEST,
        AUGMENTED_DEVICE_INFO,
        BATTERY_INFO,
        BLUETOOTH_INFO,
        CAMERA_INFO,
        DEVICE_ACCESS,
        DEVICE_INFO,
        GPS_LOCATION,
        GPS_POLLING_LOCATION,
        GRANTED_PERMISSIONS,
        MALWARE_INFO,
        NETWORK_DATA_USAGE,
        POWER_MANAGER,
        ROOT_DEEP_INFO,
        ROOT_INFO,
        SCREEN_INFO,
        SENSOR_INFO,
        SPOOF_HISTORY,
        SYSTEM_SETTINGS,
        TELEPHONY_INFO,
        USB_DEVICE,
        WIFI_CONNECTION,
        WIFI_NEIGHBOR
    }

    /** Event types for ML scoring; the wire names are in MlScoringReporter. */
    public enum class MLEventType {
        ACCOUNT_CREATE,
        ACCOUNT_UPDATE,
        CHARGEBACK,
        GIFT_CARD_BALANCE,
        LISTING_CREATE,
        LISTING_UPDATE,
        LOGIN,
        LOGOUT,
        PASSWORD_FORGOT,
        PASSWORD_UPDATE,
        PAYMENT,
        TRANSFER,
        USERNAME_FORGOT,
        VERIFICATION,
        WITHDRAWAL
    }
}
