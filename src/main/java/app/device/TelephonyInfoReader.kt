/*
 * Reads a device count from an optional TelephonyManager and gives null when none is supplied.
 */
package app.device

import android.os.Build
import android.telephony.TelephonyManager

internal class TelephonyInfoReader(private val telephonyManager: TelephonyManager?) {
  suspend fun readSignalInt(): Number? = telephonyManager?.let {
    // Calls ModemCountReader on API 30 and above and PhoneCountReader below that.
    if (Build.VERSION.SDK_INT >= 30) ModemCountReader.getActiveModemCount2(it) else PhoneCountReader.getPhoneCount2(it)
  }
}
