/*
 * Reads a three-character prefix of the home operator code, from a GSM SIM or a CDMA system
 * property.
 */
package app.device

import android.telephony.TelephonyManager

class SimOperatorFetcher(
  private val telephony: DeviceInfoProbe
) {
  // First three digits of the home operator code, or null when unavailable.
  suspend fun fetchOperator(): String? {
    val manager = telephony.telephonyManager
    return if (manager != null && manager.phoneType == TelephonyManager.PHONE_TYPE_GSM &&
      manager.simState == TelephonyManager.SIM_STATE_READY
    ) {
      manager.simOperator
        ?.takeIf { it.length > 3 }?.substring(0, 3)
    } else if (manager != null && manager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
      // Unlike the GSM branch, this one does not check SIM state; both return null for codes of
      // three characters or fewer.
      telephony.readProperty("ro.cdma.home.operator.numeric")
        ?.takeIf { it.length > 3 }?.substring(0, 3)
    } else {
      null
    }
  }
}
