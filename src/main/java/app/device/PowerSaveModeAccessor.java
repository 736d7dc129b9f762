package app.device;

import android.os.PowerManager;

/**
 * Power save mode accessor.
 */
public final class PowerSaveModeAccessor {
    public static Object dispatchPowerSaveMode(int seed, Object... args) {
        // Only a remainder of 1 queries PowerManager.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((PowerManager) args[0]).isPowerSaveMode();
    }

    /**
     * Return power save mode via bytecode indirection.
     *
     * @param powerManager power manager
     * @return true when power save mode
     */
    public static boolean isPowerSaveMode2(PowerManager powerManager) {
        // Unboxing throws NullPointerException when the gate returns null, instead of returning
        // false.
        return (Boolean) dispatchPowerSaveMode(32879, new Object[]{powerManager});
    }

}
