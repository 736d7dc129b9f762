package app.device

/**
 * A list of error messages returned for the developers
 *
 * @property INVALID_SERVER_RESPONSE Invalid response from the server
 * @property DEVICE_NOT_REGISTERED The device is not registered
 * @property CORE_NOT_INITIALIZED initializeCore() was not called
 * @property UNEXPECTED_ERROR An unexpected error has occurred
 * @property BIOMETRIC_HARDWARE_UNAVAILABLE Biometric hardware is not available
 * @property REQUEST_LIST_INVALID_VALUE Request list contains an invalid value
 * @property DEVICE_NOT_INITIALIZED The device is not initialized
 * @property NO_ENROLLED_BIOMETRICS There is no enrolled supported biometrics on the device
 * @property LOCK_SCREEN_DISABLED Lock screen is not enabled
 * @property SERVER_COMMUNICATION_FAILED Failed to communicate with the server
 * @property REQUEST_LIST_EMPTY Request list is null or empty
 * @property ENTITLEMENT_MISSING InMobile or InAuthenticate entitlement missing
 * @property MALWARE_DETECTED Malware found on the device
 * @property CONTEXT_MISSING Context is null during initialize
 * @property DEVICE_ROOTED Device is rooted
 */
object ErrorMessages {
    /**
     * These are compile-time constants, so each use is inlined into the caller; changed text
     * reaches only callers that are recompiled.
     */
    const val INVALID_SERVER_RESPONSE = "Invalid response from the server"
    const val DEVICE_NOT_REGISTERED = "The device is not registered"
    /**
     * The method name is literal text here and is not derived from code, so a rename elsewhere
     * leaves this text unchanged.
     */
    const val CORE_NOT_INITIALIZED = "initializeCore() was not called"
    const val UNEXPECTED_ERROR = "An unexpected error has occurred"
    const val BIOMETRIC_HARDWARE_UNAVAILABLE = "Biometric hardware is not available"
    const val REQUEST_LIST_INVALID_VALUE = "Request list contains an invalid value"
    const val DEVICE_NOT_INITIALIZED = "The device is not initialized"
    const val NO_ENROLLED_BIOMETRICS = "There is no enrolled supported biometrics on the device"
    const val LOCK_SCREEN_DISABLED = "Lock screen is not enabled"
    const val SERVER_COMMUNICATION_FAILED = "Failed to communicate with the server"
    /**
     * One message covers both the null list and the empty list.
     */
    const val REQUEST_LIST_EMPTY = "Request list is null or empty"
    const val ENTITLEMENT_MISSING = "InMobile or InAuthenticate entitlement missing"
    const val MALWARE_DETECTED = "Malware found on the device"
    const val CONTEXT_MISSING = "Context is null during initialize"
    const val DEVICE_ROOTED = "Device is rooted"
    const val VERSION_FORMAT_INVALID = "Invalid version format"
    const val DIGEST_VERSION_CODE_INVALID = "Failed to generate message digest, version code invalid"
    const val REPLAY_DUPLICATE_MESSAGE_ID = "Replay detection duplicate message ID"
    const val REPLAY_MESSAGE_VERSION_OUTDATED = "Replay detection message version outdated"
    const val DEVICE_VERSION_UNSUPPORTED = "The device version is not supported"
    /**
     * Null and empty payloads share this message, so a caller cannot tell which case occurred.
     */
    const val PAYLOAD_EMPTY = "The payload from the server is null or empty"
    /**
     * This has the same text as INVALID_SERVER_RESPONSE, so comparing message strings cannot tell
     * the two apart.
     */
    const val INVALID_SERVER_RESPONSE_2 = "Invalid response from the server"
    /**
     * Null and empty values of this parameter are reported alike.
     */
    const val ACCOUNT_GUID_MISSING = "AccountGUID is null or empty during initialize"
    const val SERVER_KEYS_MESSAGE_MISSING = "ServerKeysMessage is null or empty during initialize"
    const val MALWARE_SIGNATURE_OUT_OF_DATE = "Malware signature file is out of date"
    const val MALWARE_SIGNATURE_EMPTY = "Malware signature file is null or empty"
    const val MALWARE_SIGNATURE_CORRUPT = "Malware signature file is corrupt"
    const val ROOT_SIGNATURE_EMPTY = "Root signature file is null or empty"
    const val ROOT_SIGNATURE_CORRUPT = "Root signature file is corrupt"
    const val LICENSE_EXPIRED = "The SDK license is expired"
    const val WIFI_PERMISSION_DISABLED = "Wifi permission is disabled"
    const val GPS_PERMISSION_DISABLED = "GPS permission is disabled"
    const val DEVICE_ROOT_CLOAKED = "Device root is cloaked"
    const val PAYLOAD_COMPRESSION_FAILED = "Failed to compress payload"
    const val PAYLOAD_DECOMPRESSION_FAILED = "Failed to decompress payload"
    const val PAYLOAD_SIGNATURE_INVALID = "Failed to validate response payload signature"
    const val PAYLOAD_MISSING_KEYS = "Failed to validate response payload due to missing keys"
    const val DIGEST_VALIDATION_FAILED = "Failed to validate response digest"
    const val REPLAY_MESSAGE_EXPIRED = "Replay detection message expired"
    const val VALID_SIGFILE_NOT_FOUND = "Could not find a valid sigfile"
    const val LOCAL_MODEL_SIGNATURE_CORRUPT = "Local model signature file(s) are corrupt"
    const val CUSTOM_LOG_PARAMETER_MISSING = "CustomLog parameter is null or empty"
    const val SELECTED_LOGS_NOT_IN_LOG_CONFIG = "Selected logs are not in the server log config"
    const val PENDING_MESSAGES_FAILED = "Failed to handle pending messages payload"
    const val CUSTOM_RESPONSE_PARAMETER_MISSING = "The custom response message parameter is null or empty"
    const val SERVER_KEYS_VERIFICATION_FAILED = "Failed to verify the server keys"
    const val SERVER_KEYS_DESERIALIZATION_FAILED = "Failed to deserialize the server keys"
    const val LIST_TYPE_PARAMETER_MISSING = "ListType parameter is null or empty"
    const val CUSTOMER_RESPONSE_SEND_FAILED = "Failed to send customer response payload"
    const val PROPERTIES_LOAD_FAILED = "Failed to load inmobile properties"
    const val IN_AUTHENTICATE_MESSAGE_MISSING = "InAuthenticateMessage is null or empty"
    /**
     * Null and empty values of this parameter are reported alike.
     */
    const val SERVER_URL_MISSING = "ServerURL parameter is null or empty"
}
