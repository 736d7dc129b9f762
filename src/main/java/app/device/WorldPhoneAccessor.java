package app.device;

import android.telephony.TelephonyManager;

/**
 * World phone accessor.
 */
public final class WorldPhoneAccessor {
    /**
     * Return world phone status via bytecode indirection.
     *
     * @param manager telephony manager
     * @return true when world phone
     */
    public static boolean isWorldPhone2(TelephonyManager manager) {
        // Unboxing a null from a rejected gate throws NullPointerException instead of returning
        // false.
        return (Boolean) dispatchWorldPhone(15473, new Object[]{manager});
    }

    public static Object dispatchWorldPhone(int seed, Object... args) {
        // Only a remainder of 1 queries telephony.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((TelephonyManager) args[0]).isWorldPhone();
    }

}
