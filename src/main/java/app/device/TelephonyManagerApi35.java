/*
 * Asks a TelephonyManager whether the device is voice capable; a null from a failed gate makes the
 * boolean unboxing throw.
 */
package app.device;

import android.telephony.TelephonyManager;

public final class TelephonyManagerApi35 {
    public static boolean isVoiceCapable(TelephonyManager tm) {
        return (boolean) dispatch(73493, tm);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((TelephonyManager) args[0]).isDeviceVoiceCapable();
    }
}
