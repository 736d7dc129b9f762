package app.device;

import android.os.PowerManager;

/**
 * Location power save accessor.
 */
public final class LocationPowerSaveModeAccessor {
    /**
     * Return location power save mode via bytecode indirection.
     *
     * @param manager power manager
     * @return location power save mode
     */
    public static int getLocationPowerSaveMode2(PowerManager manager) {
        // Unboxed to int, so a null from a rejected gate throws NullPointerException rather than
        // returning a mode.
        return (Integer) dispatchLocationPowerSaveMode(185665, new Object[]{manager});
    }

    public static Object dispatchLocationPowerSaveMode(int seed, Object... args) {
        // Only a remainder of 1 reaches PowerManager.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((PowerManager) args[0]).getLocationPowerSaveMode();
    }

}
