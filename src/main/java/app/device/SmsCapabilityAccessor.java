package app.device;

import android.telephony.TelephonyManager;

/**
 * SMS capability accessor.
 */
public final class SmsCapabilityAccessor {
    /**
     * SMS capability via bytecode indirection.
     *
     * @param manager telephony manager
     * @return true when SMS capable
     */
    public static boolean isDeviceSmsCapable2(TelephonyManager manager) {
        // A null from a rejected gate makes this unboxing throw NullPointerException rather than
        // return false.
        return (Boolean) dispatchSmsCapable(61889, new Object[]{manager});
    }

    public static Object dispatchSmsCapable(int seed, Object... args) {
        // Only a remainder of exactly 1 reaches the telephony call.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((TelephonyManager) args[0]).isDeviceSmsCapable();
    }

}
