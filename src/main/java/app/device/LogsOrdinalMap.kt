/*
 * Builds a lookup table from each Logs enum constant's ordinal to a fixed branch number from 1 to
 * 24, so a branch number stays the same however the constants are ordered. The array is sized from
 * values(), giving every ordinal a slot, and slots for constants not assigned below stay 0. Each
 * assignment sits in its own try, so one failing constant leaves the others filled.
 */
package app.device

import com.belnevio.MMEConstants

// Maps each MMEConstants.Logs ordinal to its branch number; entries missing at runtime are skipped.
object LogsOrdinalMap {
  @JvmField
  val switchMap: IntArray =
      IntArray(MMEConstants.Logs.values().size).also { map ->
        try {
          // The slot at ACCELEROMETER's ordinal receives 1; if that ordinal were 5, map[5] would
          // hold 1 and a lookup for the constant would yield branch 1.
          map[MMEConstants.Logs.ACCELEROMETER.ordinal] = 1
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.ANDROID_MESSAGE_DIGEST.ordinal] = 2
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.AUGMENTED_DEVICE_INFO.ordinal] = 3
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.BATTERY_INFO.ordinal] = 4
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.BLUETOOTH_INFO.ordinal] = 5
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.CAMERA_INFO.ordinal] = 6
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.DEVICE_ACCESS.ordinal] = 7
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.DEVICE_INFO.ordinal] = 8
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.GPS_LOCATION.ordinal] = 9
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.GPS_POLLING_LOCATION.ordinal] = 10
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.GRANTED_PERMISSIONS.ordinal] = 11
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.MALWARE_INFO.ordinal] = 12
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.NETWORK_DATA_USAGE.ordinal] = 13
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.POWER_MANAGER.ordinal] = 14
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.ROOT_DEEP_INFO.ordinal] = 15
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.ROOT_INFO.ordinal] = 16
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.SCREEN_INFO.ordinal] = 17
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.SENSOR_INFO.ordinal] = 18
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.SPOOF_HISTORY.ordinal] = 19
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.SYSTEM_SETTINGS.ordinal] = 20
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.TELEPHONY_INFO.ordinal] = 21
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.USB_DEVICE.ordinal] = 22
        } catch (e: NoSuchFieldError) {}
        try {
          map[MMEConstants.Logs.WIFI_CONNECTION.ordinal] = 23
        } catch (e: NoSuchFieldError) {}
        try {
          // Any Logs constant without a line here keeps 0 in its slot, so callers see 0 rather
          // than a branch number for it.
          map[MMEConstants.Logs.WIFI_NEIGHBOR.ordinal] = 24
        } catch (e: NoSuchFieldError) {}
      }
}
