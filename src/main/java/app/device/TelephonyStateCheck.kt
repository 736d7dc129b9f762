/*
 * Returns TelephonyManagerApi35.isVoiceCapable on SDK 35 and later, or
 * TelephonyManagerLegacy.check below it, and returns null whenever telephonyManager is null.
 */
package app.device

import android.os.Build
import android.telephony.TelephonyManager

/** Uses a separate check on API level 35 and later. */
internal class TelephonyStateCheck(
  private val telephonyManager: TelephonyManager?
) {

  suspend fun checkTelephonyState(): Boolean? {
    return if (Build.VERSION.SDK_INT >= 35) {
      telephonyManager?.let {
        TelephonyManagerApi35.isVoiceCapable(it)
      }
    } else {
      telephonyManager?.let {
        TelephonyManagerLegacy.check(telephonyManager)
      }
    }
  }
}
